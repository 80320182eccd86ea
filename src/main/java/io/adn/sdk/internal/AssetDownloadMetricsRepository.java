/*
 * Records one asset download result per call; what storage receives it is up to implementers.
 */
package io.adn.sdk.internal;

public interface AssetDownloadMetricsRepository {
    void record(AssetDownloadRecord record);
}
