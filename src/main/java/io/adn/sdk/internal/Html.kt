/*
 * Immutable HTML ad source that bundles close, privacy, store, CTA and bubble overlay configs with
 * display mode, redirection and loading strategies, and a loading-card flag.
 */
package io.adn.sdk.internal

internal data class Html(
  override val closeConfig: CloseConfig,
  override val privacyConfig: PrivacyConfig,
  override val storeConfig: StoreConfig,
  override val ctaConfig: CtaConfig,
  override val bubbleOverlayConfig: BubbleOverlayConfig,
  val redirectionStrategy: RedirectionStrategy,
  override val displayMode: DisplayMode,
  val loadingStrategy: LoadingStrategy,
  val loadingCardEnabled: Boolean,
) : HtmlAdSource
