/*
 * Loads and shows an interstitial or rewarded ad and reports each step to the publisher's
 * listener. load takes the first creative from the loader on a main-thread scope and keeps a
 * session and a screen config. show hands both to FullscreenAdActivity through its static fields
 * and starts it, at most once per load. The session then calls back onClicked, onClosed and
 * notifyDisplayed. Any failure reaches the publisher mapped by toAdnAdError.
 */
package io.adn.sdk.internal

import android.app.Activity
import android.content.Intent
import io.adn.sdk.internal.ui.fullscreen.FullscreenAdActivity
import io.adn.sdk.publisher.AdnAdError
import io.adn.sdk.publisher.AdnAdPlacement
import io.adn.sdk.publisher.AdnAdRequest
import io.adn.sdk.publisher.AdnFullscreenAd
import io.adn.sdk.publisher.AdnFullscreenAdListener
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The failure a publisher is told of, for whatever ended a load. */
internal fun Throwable.toAdnAdError(): AdnAdError = when ((this as? AdException)?.code) {
    // Only AdException codes map to specific errors, and any other throwable or unlisted code is
    // InternalError. For example, first() on an empty creative list throws NoSuchElementException,
    // which becomes InternalError.
    AdErrorCode.NoCreativesError -> AdnAdError.NoFill
    AdErrorCode.InvalidResponse -> AdnAdError.InvalidResponse
    AdErrorCode.NetworkError -> AdnAdError.NetworkError
    AdErrorCode.AssetCacheError, AdErrorCode.AssetDownloadError -> AdnAdError.AssetError
    else -> AdnAdError.InternalError
}

/**
 * An interstitial or rewarded ad: the HTML creative of its bid, shown in [FullscreenAdActivity].
 * A rewarded ad rewards when the user closes it after it was shown.
 */
internal class FullscreenAdImpl(
    private val activity: Activity,
    private val placement: AdnAdPlacement,
    private val adRequest: AdRequest,
    private val fullscreenAdLoader: AdLoaderAdapter,
) : AdnFullscreenAd, DisplayListener {
    override val uuid: String = UUID.randomUUID().toString()
    /**
     * The main dispatcher means the session, config and shown fields, and the listener calls made
     * from load, are touched on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var listener: AdnFullscreenAdListener? = null
    private var session: FullscreenAdSession? = null
    private var config: FullscreenAdConfig? = null
    private var shown = false

    override fun setListener(listener: AdnFullscreenAdListener) {
        this.listener = listener
    }

    override fun load(request: AdnAdRequest) {
        scope.launch {
            // An empty creative list makes first() throw, which ends in onFailure.
            runCatching { fullscreenAdLoader.load(adRequest, request.bidResponse).creatives.first() }
                .onSuccess { bid ->
                    val adc = bid.adc ?: AdConfig()
                    session = FullscreenAdSession(bid.adm, isCloseable = true, ad = this@FullscreenAdImpl)
                    config = FullscreenAdConfig(adc.keepScreenOn, adc.adRestoreEnabled, adc.orientation)
                    // A new load clears shown, so this object can be shown again after loading
                    // again.
                    shown = false
                    listener?.onAdLoaded()
                }
                .onFailure { listener?.onAdLoadFailed(it.toAdnAdError()) }
        }
    }

    /**
     * The ad is ready only between a successful load and its show. onClosed and destroy also clear
     * the session, so the ad is not ready after either.
     */
    override fun isReady(): Boolean = session != null && !shown

    override fun show() {
        val loaded = session
        // Calling show before a load has finished, or a second time, reports NotReady and starts
        // nothing.
        if (loaded == null || shown) {
            listener?.onAdShowFailed(AdnAdError.NotReady)
            return
        }
        shown = true
        // The activity takes its session and config from these static fields, so they are set
        // before the activity is started.
        FullscreenAdActivity.adSession = loaded
        FullscreenAdActivity.adParams = config
        FullscreenAdActivity.startActivityLogged(activity, Intent(activity, FullscreenAdActivity::class.java))
    }

    override fun destroy() {
        scope.cancel()
        session = null
        listener = null
    }

    override fun notifyDisplayed() {
        listener?.onAdShown()
    }

    fun onClicked() {
        listener?.onAdClicked()
    }

    /**
     * Clearing the session keeps isReady false. A rewarded ad rewards only on a User close, and
     * onUserRewarded comes before onAdClosed. A System close ends the ad without a reward.
     */
    fun onClosed(reason: CloseReason) {
        session = null
        if (placement == AdnAdPlacement.REWARDED && reason == CloseReason.User) listener?.onUserRewarded()
        listener?.onAdClosed()
    }
}
