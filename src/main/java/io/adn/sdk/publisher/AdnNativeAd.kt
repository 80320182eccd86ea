package io.adn.sdk.publisher

import android.graphics.Bitmap
import android.view.View
import io.adn.sdk.publisher.inappbrowser.AdnInAppBrowserLauncher
import kotlinx.coroutines.flow.StateFlow

/** A native ad: loaded, its rendering info published, then wired to the publisher's views. */
interface AdnNativeAd {
    val uuid: String
    fun setListener(listener: AdnNativeAdListener)
    fun setInAppBrowserLauncher(launcher: AdnInAppBrowserLauncher?)
    fun load(request: AdnAdRequest)
    fun isReady(): Boolean
    fun getRenderingInfo(): AdnNativeAdRenderer?
    fun getRenderingInfoFlow(): StateFlow<AdnNativeAdRenderer?>
    fun prepareForInteraction(interactionHandler: AdnNativeInteractionHandler)
    fun destroy()
}

interface AdnNativeAdListener {
    fun onAdLoaded()
    fun onAdLoadFailed(error: AdnAdError)
    fun onAdShown()
    fun onAdClicked()
}

/** The assets of a loaded native ad, for the publisher to draw. */
interface AdnNativeAdRenderer {
    val title: String?
    val body: String?
    val callToAction: String?
    val advertiser: String?
    val icon: Bitmap?
    val mainImage: Bitmap?
}

/** The publisher's views of a native ad: the root that counts for the impression and the clickable ones. */
interface AdnNativeInteractionHandler {
    val rootView: View
    val clickableViews: List<View>
}
