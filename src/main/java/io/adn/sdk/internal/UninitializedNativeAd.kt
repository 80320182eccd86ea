/*
 * An ad object that can neither load nor show. isReady is always false, show and the other actions
 * do nothing, and each load reports SdkNotInitialized to whichever of the native and fullscreen
 * listeners has been set. Rendering info stays null both from the getter and from the flow,
 * because nothing here writes to the flow.
 */
package io.adn.sdk.internal

import io.adn.sdk.publisher.AdnAdError
import io.adn.sdk.publisher.AdnAdRequest
import io.adn.sdk.publisher.AdnFullscreenAd
import io.adn.sdk.publisher.AdnFullscreenAdListener
import io.adn.sdk.publisher.AdnNativeAd
import io.adn.sdk.publisher.AdnNativeAdListener
import io.adn.sdk.publisher.AdnNativeAdRenderer
import io.adn.sdk.publisher.AdnNativeInteractionHandler
import io.adn.sdk.publisher.inappbrowser.AdnInAppBrowserLauncher

import java.util.UUID

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class UninitializedNativeAd : AdnFullscreenAd, AdnNativeAd {
    private val renderingInfoState = MutableStateFlow<AdnNativeAdRenderer?>(null)
    private var fullscreenListener: AdnFullscreenAdListener? = null
    private var nativeListener: AdnNativeAdListener? = null

    /**
     * A random identifier is created for each instance.
     */
    override val uuid: String = UUID.randomUUID().toString()

    override fun isReady(): Boolean {
        return false
    }

    override fun show() = Unit

    override fun setInAppBrowserLauncher(launcher: AdnInAppBrowserLauncher?) = Unit

    override fun setListener(listener: AdnFullscreenAdListener) {
        fullscreenListener = listener
    }

    override fun load(request: AdnAdRequest) {
        // The native listener is told first. If neither listener is set, load has no effect, and
        // setting a listener afterwards does not replay the failure.
        nativeListener?.onAdLoadFailed(AdnAdError.SdkNotInitialized)
        fullscreenListener?.onAdLoadFailed(AdnAdError.SdkNotInitialized)
    }

    override fun setListener(listener: AdnNativeAdListener) {
        nativeListener = listener
    }

    override fun getRenderingInfo(): AdnNativeAdRenderer? = null

    override fun getRenderingInfoFlow(): StateFlow<AdnNativeAdRenderer?> = renderingInfoState

    override fun prepareForInteraction(interactionHandler: AdnNativeInteractionHandler) = Unit

    override fun destroy() = Unit
}
