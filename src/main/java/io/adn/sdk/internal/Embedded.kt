/*
 * Ad content holding a content string and an awaitHtmlLoadEvent flag that defaults to false.
 */
package io.adn.sdk.internal

internal data class Embedded(
  val content: String,
  val awaitHtmlLoadEvent: Boolean = false
) : AdContent
