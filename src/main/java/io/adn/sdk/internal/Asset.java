/*
 * Identifiable asset that exposes where it loads from, its aspect ratio and URL.
 */
package io.adn.sdk.internal;

public interface Asset extends Identifiable {
    ResourceSource getSource();

    float getAspectRatio();

    String getUrl();
}
