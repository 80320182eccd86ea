/*
 * Pairs an image's uuid with its untyped data for native ad UI state.
 */
package io.adn.sdk.internal

internal data class NativeAdImageUiState(
  val uuid: String,
  val data: Any
)
