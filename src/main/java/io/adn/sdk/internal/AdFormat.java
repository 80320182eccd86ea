/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package io.adn.sdk.internal;

public interface AdFormat {}
