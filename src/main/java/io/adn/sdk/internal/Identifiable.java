/*
 * Anything that exposes an integer id.
 */
package io.adn.sdk.internal;

public interface Identifiable {
    int getId();
}
