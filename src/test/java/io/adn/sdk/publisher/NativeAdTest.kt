package io.adn.sdk.publisher

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import io.adn.sdk.internal.awaitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Methods run by name: the first one runs before the SDK is initialized. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class NativeAdTest {
    private val events = mutableListOf<String>()
    private val listener = object : AdnNativeAdListener {
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdLoadFailed(error: AdnAdError) { events += "loadFailed:$error" }
        override fun onAdShown() { events += "shown" }
        override fun onAdClicked() { events += "clicked" }
    }
    private val servers = LocalAdServers()
    private val bidder = servers.bidder
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun initialize() = servers.initialize(activity.applicationContext)

    @After
    fun stopServers() = servers.close()

    private fun awaitEvent(prefix: String) = assertTrue("no $prefix in $events", awaitUntil { events.any { it.startsWith(prefix) } })

    @Test
    fun a_beforeInitialization_loadReportsSdkNotInitialized() {
        AdnSdk.getNativeAdInstance(activity, listener).load(AdnAdRequest(bidder.bidResponse("NATIVE")))
        // Nothing waits here, so the test needs this failure reported during the load call itself.
        assertEquals(listOf("loadFailed:SdkNotInitialized"), events)
    }

    @Test
    fun b_fromBidResponse_publishesTheAssets_andAClickOpensTheLinkInThePublishersBrowser() {
        initialize()
        val opened = mutableListOf<String>()
        // The trailing lambda receives each clicked URL, so the link lands in opened instead of
        // starting an activity.
        val ad = AdnSdk.getNativeAdInstance(activity, listener) { _, url -> opened += url }
        ad.load(AdnAdRequest(bidder.bidResponse("NATIVE")))
        awaitEvent("loaded")
        val info = ad.getRenderingInfoFlow().value!!
        assertEquals(listOf("Native ad 1", "Body of ad 1", "Install", "Advertiser 1"),
            listOf(info.title, info.body, info.callToAction, info.advertiser))
        // The icon and main image must both have been downloaded, giving widths of 64 and 320.
        assertEquals(listOf(64, 320), listOf(info.icon?.width, info.mainImage?.width))
        val root = FrameLayout(activity)
        val button = Button(activity).also(root::addView)
        activity.setContentView(root)
        ad.prepareForInteraction(object : AdnNativeInteractionHandler {
            override val rootView: View = root
            override val clickableViews = listOf<View>(button)
        })
        // Runs the main-thread work left by setContentView and prepareForInteraction before the
        // click; the expected sequence puts shown ahead of clicked.
        shadowOf(Looper.getMainLooper()).idle()
        button.performClick()
        assertEquals(listOf("loaded", "shown", "clicked"), events)
        assertEquals(listOf("https://advertiser.example/landing/1"), opened)
        // The impression and click trackers reached the ad server once each.
        assertTrue(awaitUntil { listOf("/track/imp", "/track/click").all { bidder.trackerHits[it]?.get() == 1 } })
    }

    @Test
    fun c_responseWithoutAssets_failsWithNoFill() {
        initialize()
        val ad = AdnSdk.getNativeAdInstance(activity, listener)
        // A well-formed bid whose native assets list is empty gives NoFill, not InvalidResponse.
        ad.load(AdnAdRequest("""{"adm":"{\"native\":{\"assets\":[]}}","price":1.0}"""))
        awaitEvent("loadFailed")
        assertEquals(listOf("loadFailed:NoFill"), events)
    }

    @Test
    fun d_imageDownloadThatFailed_isTriedAgainOnTheNextLoad() {
        initialize()
        // With images down, the first load fails with AssetError.
        bidder.imagesDown = true
        AdnSdk.getNativeAdInstance(activity, listener).load(AdnAdRequest(bidder.bidResponse("NATIVE")))
        awaitEvent("loadFailed")
        bidder.imagesDown = false
        // A new instance with the same bid must download the images again, since a remembered
        // failure would repeat AssetError.
        AdnSdk.getNativeAdInstance(activity, listener).load(AdnAdRequest(bidder.bidResponse("NATIVE")))
        awaitEvent("loaded")
        assertEquals(listOf("loadFailed:AssetError", "loaded"), events)
    }
}
