/*
 * Declares an interstitial or rewarded ad, which is loaded from a request, checked for readiness,
 * shown and destroyed, and the listener that receives its load, show, click, close and reward
 * events.
 */
package io.adn.sdk.publisher

/** An interstitial or rewarded ad. */
interface AdnFullscreenAd {
    val uuid: String
    fun setListener(listener: AdnFullscreenAdListener)
    fun load(request: AdnAdRequest)
    fun isReady(): Boolean
    fun show()
    fun destroy()
}

interface AdnFullscreenAdListener {
    fun onAdLoaded()
    fun onAdLoadFailed(error: AdnAdError)
    fun onAdShown()
    fun onAdShowFailed(error: AdnAdError)
    fun onAdClicked()
    fun onAdClosed()
    fun onUserRewarded()
}
