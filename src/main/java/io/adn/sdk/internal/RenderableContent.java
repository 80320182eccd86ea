package io.adn.sdk.internal;

public interface RenderableContent extends AdContent {
    /**
     * Adds a controller and a renderability flag to AdContent.
     */
    AdController controller();

    boolean isRenderable();
}
