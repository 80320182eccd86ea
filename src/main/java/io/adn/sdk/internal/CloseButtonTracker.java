/*
 * Single stateless state variant, shared through one static instance.
 */
package io.adn.sdk.internal;

public final class CloseButtonTracker extends CloseButtonState {
    public static final CloseButtonTracker INSTANCE = new CloseButtonTracker();
}
