/*
 * Supplies an integer variation number when asked.
 */
package io.adn.sdk.internal;

public interface VariationProvider {
    int getVariation();
}
