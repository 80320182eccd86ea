/*
 * Reports the current network connection type as a string.
 */
package io.adn.sdk.internal;

public interface NetworkStatusService {
    String getConnectionType();
}
