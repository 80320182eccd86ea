/*
 * Marker interface with no members for media source types.
 */
package io.adn.sdk.internal;

public interface MediaSource {}
