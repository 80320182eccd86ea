/*
 * Reports the device thermal state as a string when asked.
 */
package io.adn.sdk.internal;

public interface DeviceMetricsRepository {
    String getThermalState();
}
