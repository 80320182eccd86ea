/*
 * Loads a native ad and tracks impressions and clicks on views the publisher draws itself. When
 * the request carries a bid response, load uses the server-to-server loader; otherwise it asks the
 * requester. It then decodes the first creative's adm into text assets and cached images and
 * publishes the result in a state flow. prepareForInteraction watches the root view for its first
 * time on screen and wires the clickable views to the ad's link. Tracker URLs are requested on the
 * IO dispatcher, and their failures are ignored.
 */
package io.adn.sdk.internal

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import io.adn.sdk.publisher.AdnAdRequest
import io.adn.sdk.publisher.AdnNativeAd
import io.adn.sdk.publisher.AdnNativeAdListener
import io.adn.sdk.publisher.AdnNativeAdRenderer
import io.adn.sdk.publisher.AdnNativeInteractionHandler
import io.adn.sdk.publisher.inappbrowser.AdnInAppBrowserLauncher
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** A loaded native ad's assets, the images read from the module's image cache. */
internal data class NativeAdRendererImpl(
    override val title: String?,
    override val body: String?,
    override val callToAction: String?,
    override val advertiser: String?,
    override val icon: Bitmap?,
    override val mainImage: Bitmap?,
    val link: NativeAdLink?,
    val impressionTrackers: List<String>,
) : AdnNativeAdRenderer

/**
 * A native ad: its creative (an OpenRTB Native 1.2 response) comes from the mediation's bid
 * response or from the bidder; the publisher draws the published assets in its own views.
 */
internal class NativeAdImpl(
    private val activity: Activity,
    private val adRequest: AdRequest,
    private val adRequester: NativeAdRequester,
    private val adNativeS2SRequester: AdLoaderAdapter,
    private val adRequestBuilder: AdPlacementBuilder,
) : AdnNativeAd {
    override val uuid: String = UUID.randomUUID().toString()
    /**
     * On the main dispatcher, load's result handling and the listener calls run on the main
     * thread; fire moves to IO only for the requests.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * A null value means not loaded or destroyed. isReady, getRenderingInfo and the flow all read
     * this one value.
     */
    private val renderingInfoState = MutableStateFlow<AdnNativeAdRenderer?>(null)
    private var listener: AdnNativeAdListener? = null
    private var launcher: AdnInAppBrowserLauncher? = null
    /**
     * This flag is shared by every pre-draw listener that prepareForInteraction adds, so the
     * impression fires once per load; a new load resets it.
     */
    private var impressed = false

    override fun setListener(listener: AdnNativeAdListener) {
        this.listener = listener
    }

    override fun setInAppBrowserLauncher(launcher: AdnInAppBrowserLauncher?) {
        this.launcher = launcher
    }

    override fun load(request: AdnAdRequest) {
        scope.launch {
            runCatching {
                val bidResponse = request.bidResponse
                // With a bid response, the creative comes from the mediation's response; without
                // one, the ad is requested from the bidder.
                val creatives = if (bidResponse != null) {
                    adNativeS2SRequester.load(adRequest, bidResponse)
                } else {
                    adRequester.loadNativeAd(adRequest)
                }
                // An empty creative list makes first() throw, so the load fails with
                // InternalError.
                render(creatives.creatives.first())
            }.onSuccess {
                impressed = false
                renderingInfoState.value = it
                listener?.onAdLoaded()
            }.onFailure { listener?.onAdLoadFailed(it.toAdnAdError()) }
        }
    }

    /** The adm as a native response; a response without assets has no creative to show. */
    private suspend fun render(bid: BidResponseDto): NativeAdRendererImpl {
        val native = adNativeS2SRequester.adLoader.decode(Native.serializer(), bid.adm).native
        // A response with no assets fails as NoCreativesError, which the publisher sees as NoFill.
        if (native.assets.isEmpty()) throw AdException(AdErrorCode.NoCreativesError, "no assets")
        // Assets are matched by id, the first match wins, and a missing id gives null.
        fun asset(id: Int) = native.assets.firstOrNull { it.id == id }
        val imageCache = SdkModuleProvider.sdkModule.dataModule.imageCache.value
        // getOrThrow fails the whole load when the cache cannot fetch the image. decodeFile
        // returns null for a file it cannot decode, which leaves that image null.
        suspend fun image(id: Int): Bitmap? = asset(id)?.img?.url?.let { url ->
            BitmapFactory.decodeFile(imageCache.fetchAsset(url, ContentType.IMAGE).getOrThrow().path)
        }
        // The title is taken from the first asset with a title at any id, while the other fields
        // use fixed ids. Impression trackers are the event trackers with event 1 that have a URL.
        return NativeAdRendererImpl(
            title = native.assets.firstNotNullOfOrNull { it.title?.text },
            body = asset(ASSET_BODY)?.data?.value,
            callToAction = asset(ASSET_CTA)?.data?.value,
            advertiser = asset(ASSET_ADVERTISER)?.data?.value,
            icon = image(ASSET_ICON),
            mainImage = image(ASSET_MAIN_IMAGE),
            link = native.link,
            impressionTrackers = native.eventtrackers.filter { it.event == 1 }.mapNotNull { it.url },
        )
    }

    override fun isReady(): Boolean = renderingInfoState.value != null

    override fun getRenderingInfo(): AdnNativeAdRenderer? = renderingInfoState.value

    override fun getRenderingInfoFlow(): StateFlow<AdnNativeAdRenderer?> = renderingInfoState

    /** The impression counts the first time the root view is on screen; each clickable view opens the link. */
    override fun prepareForInteraction(interactionHandler: AdnNativeInteractionHandler) {
        // Does nothing before a load or after destroy.
        val renderer = renderingInfoState.value as? NativeAdRendererImpl ?: return
        val root = interactionHandler.rootView
        val onScreen = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The impression counts only when the root and its ancestors are shown and some
                // part of the root lies within the visible screen area.
                if (!impressed && root.isShown && root.getGlobalVisibleRect(Rect())) {
                    impressed = true
                    // The listener removes itself after the impression, so later draws are not
                    // checked.
                    root.viewTreeObserver.removeOnPreDrawListener(this)
                    fire(renderer.impressionTrackers)
                    listener?.onAdShown()
                }
                // Returning true lets each draw go ahead.
                return true
            }
        }
        root.viewTreeObserver.addOnPreDrawListener(onScreen)
        // One immediate check counts a root view that is already on screen without waiting for the
        // next draw.
        onScreen.onPreDraw()
        // Each call replaces the click listeners of the given views.
        interactionHandler.clickableViews.forEach { view -> view.setOnClickListener { onClick(renderer) } }
    }

    private fun onClick(renderer: NativeAdRendererImpl) {
        // Without a link, a click is ignored, with no tracker and no callback.
        val link = renderer.link ?: return
        fire(link.clicktrackers)
        listener?.onAdClicked()
        // The fallback after ?: runs when no launcher is set, or when its launch returns null. It
        // tries a custom tab first, then an external app.
        launcher?.launch(activity, link.url) ?: ExternalUrlLauncher(activity).run {
            if (!launchInCustomTab(link.url)) launchExternal(link.url)
        }
    }

    /** Tracker pixels are fired and forgotten: a failing one changes nothing. */
    private fun fire(urls: List<String>) {
        // The requests run in the ad's scope, so destroy cancels any not yet made.
        scope.launch(Dispatchers.IO) {
            // Reading responseCode sends the request, and the connection is then dropped. A bad
            // URL or failed request is skipped and the next URL is tried.
            urls.forEach { url ->
                runCatching { (URL(url).openConnection() as HttpURLConnection).run { responseCode; disconnect() } }
            }
        }
    }

    /**
     * After destroy, isReady is false and the flow emits null. A later load launches nothing,
     * because the scope is cancelled.
     */
    override fun destroy() {
        scope.cancel()
        renderingInfoState.value = null
        listener = null
        launcher = null
    }

    private companion object {
        // The asset ids of the SDK's native request (OpenRTB Native 1.2 answers by request asset id).
        const val ASSET_ICON = 2
        const val ASSET_MAIN_IMAGE = 3
        const val ASSET_BODY = 4
        const val ASSET_CTA = 5
        const val ASSET_ADVERTISER = 6
    }
}
