/*
 * Abstract base with no members for the close button state variants.
 */
package io.adn.sdk.internal;

public abstract class CloseButtonState {}
