/*
 * View-side type that exposes an integer id.
 */
package io.adn.sdk.internal;

public interface IdentifiableView {
    int getId();
}
