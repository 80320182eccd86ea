/*
 * Holds HTML ad content with its controller; toString prints the HTML string itself.
 */
package io.adn.sdk.internal

internal data class HtmlContent(
    override val controller: AdController,
    val content: String,
    override val isCloseable: Boolean,
) : RenderableContent {
    override fun toString() = "Html(resource=$content)"
}
