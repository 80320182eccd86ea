/*
 * Empty class with no state, used only as a distinct type or instance.
 */
package io.adn.sdk.internal;

public final class MainAudioMarker {}
