/*
 * Loadable resource that reports whether its loading has finished.
 */
package io.adn.sdk.internal;

public interface ResourceSource {
    boolean isLoaded();
}
