package io.adn.sdk.internal

internal interface RenderableContent : AdContent {
    /**
     * Adds the controller it reports to and whether the user may close it to AdContent.
     */
    val controller: AdController

    val isCloseable: Boolean
}
