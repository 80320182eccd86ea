/*
 * Mutable holder for ad placement details, filled field by field before use. Only placement has a
 * chaining setter; the other fields are set directly.
 */
package io.adn.sdk.internal;

import io.adn.sdk.publisher.AdnAdPlacement;

public final class AdPlacementBuilder {
    public AdnAdPlacement placement;
    public AdFormat format;
    public String id;
    public String name;
    public String tag;
    public Integer priority;
    public String label;

    /**
     * Stores the placement and returns this same builder so further calls can be chained.
     */
    public AdPlacementBuilder placement(AdnAdPlacement placement) {
        this.placement = placement;
        return this;
    }
}
