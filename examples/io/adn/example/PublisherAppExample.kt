/*
 * Drives the ad SDK from a Robolectric test class the way a host app would, printing what each
 * call returns or reports. Before every test, initialize configures the SDK against a local
 * init-config server and sends tracker traffic to a shared event collector. The tests then
 * exercise settings, the event and impression pipeline, the Unity native-ads plug-in, fullscreen
 * and native ads against a local bidder, and bid tokens. The SDK's global state carries over
 * between tests, so the pre-initialization steps run only while the SDK is not yet initialized.
 * Background work is observed by idling the main looper in short polling loops.
 */
package io.adn.example

import adn.analytics.Analytics
import adn.analytics.analyticsData
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.applovin.communicator.AppLovinCommunicator
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.bz.loadPlugin.core.FakeApplication
import com.google.protobuf.TextFormat
import com.unity3d.player.UnityPlayer
import io.adn.sdk.internal.CloseReason
import io.adn.sdk.internal.SdkEndpoints
import io.adn.sdk.internal.SdkModuleProvider
import io.adn.sdk.internal.ui.fullscreen.FullscreenAdActivity
import io.adn.sdk.publisher.AdnAdError
import io.adn.sdk.publisher.AdnAdPlacement
import io.adn.sdk.publisher.AdnAdRequest
import io.adn.sdk.publisher.AdnFullscreenAd
import io.adn.sdk.publisher.AdnFullscreenAdListener
import io.adn.sdk.publisher.AdnMediationType
import io.adn.sdk.publisher.AdnNativeAdListener
import io.adn.sdk.publisher.AdnNativeInteractionHandler
import io.adn.sdk.publisher.AdnSdk
import io.adn.stubs.BidderServer
import io.adn.stubs.EventCollectorServer
import io.adn.stubs.InitConfigServer
import io.voodoo.nativeads.unityplugin.MaxNativeAdsUnityPlugin
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import plugin.core.loader.manager.PluginManager

/**
 * Plays the part of a publisher app on Robolectric (the Android host here) and prints what each
 * call returns. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class PublisherAppExample {
    /**
     * State shared by every test: the collector is created on first use and then reused.
     */
    companion object {
        /** Where the SDK's events go during the run. */
        val collector by lazy { EventCollectorServer() }
        /**
         * A getter rather than a stored value, so each access asks for the instance with the
         * application Robolectric currently provides.
         */
        val communicator get() = AppLovinCommunicator.getInstance(RuntimeEnvironment.getApplication())

        /**
         * Polls for at most 5 seconds and returns quietly on timeout without failing, so callers
         * carry on with whatever state was reached. A condition that is already true returns at
         * once, without idling.
         */
        fun awaitUntil(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 5_000
            // Idling runs the main-thread tasks queued so far; the 20 ms sleep gives background
            // threads time to post more.
            while (!condition() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        }
    }

    /** The first call of the run initializes against the local init-config server, printing the SDK's log. */
    @Before
    fun initialize() {
        // Read before initialize runs, so it is true only while the SDK is not initialized yet.
        val first = !AdnSdk.isInitialized()
        if (first) {
            // Pipeline: one event is sent before initialization. MAX is the mediation whose
            // impressions are listened to.
            AdnSdk.sendPublisherSignalsEvent("""{"name":"app_open"}""")
            AdnSdk.setMediationType(AdnMediationType.MAX_ADS)
        }
        // Verbose logging and ShadowLog's stdout stream are on only around the initialize call,
        // and the stream is turned off again afterwards.
        AdnSdk.setVerbose(true)
        ShadowLog.stream = System.out
        // The endpoints are set before initialize so that it reads them; the config server lives
        // only for this block, while the collector outlives it.
        InitConfigServer(File("stubs/init-config.json")).use { server ->
            SdkEndpoints.initConfigUrl = server.url
            SdkEndpoints.trackerBaseUrl = collector.url
            AdnSdk.initialize(RuntimeEnvironment.getApplication()) { println("sdk: initialize -> $it") }
        }
        ShadowLog.stream = null
        // The pipeline's setup runs a step on the main thread; this run's looper must let it through.
        if (first) awaitUntil { communicator.topics.isNotEmpty() }
    }

    @Test
    fun run() {
        // Settings are applied after initialization, and the debug info printed at the end shows
        // their combined result.
        println("sdk: version ${AdnSdk.getVersion()}, initialized ${AdnSdk.isInitialized()}")

        AdnSdk.setMediationType(AdnMediationType.MAX_ADS)
        AdnSdk.setTestMode(true)
        AdnSdk.setAdsMuted(true)
        // SDK parameters are given both as strings and as booleans.
        AdnSdk.setSdkParameter("tcf_mode", "0")
        AdnSdk.setSdkParameter("enable_self_attribution_tracking", true)
        AdnSdk.setSdkParameter("pptfe", false)
        // Publisher signals are given once as JSON text and once as a map.
        AdnSdk.setPublisherSignals("""{"genre":"puzzle"}""")
        AdnSdk.setPublisherSignals(mapOf("level" to 12, "is_premium" to false))
        AdnSdk.setPublisherSignalsContext("home_screen")
        println(AdnSdk.logSdkDebugInfo())
    }

    /** Pipeline: publisher-signal events, the purchases billing loaded, MAX impressions in the next token. */
    @Test
    fun pipeline() {
        // This event is sent after initialization; the wait below expects at least two events at
        // the collector in total.
        AdnSdk.sendPublisherSignalsEvent("""{"name":"level_up","data":{"level":3}}""")
        awaitUntil { collector.received.size >= 2 }
        collector.received.forEach { println("pipeline: collector received $it") }

        // One impression per fullscreen format, each with its own revenue.
        for ((format, revenue) in listOf("INTERSTITIAL" to 0.015, "REWARDED" to 0.03)) {
            val data = Bundle().apply { putString("adFormat", format); putString("adNetwork", "ExampleNetwork"); putDouble("revenue", revenue) }
            // Publishes on the first communicator topic, the one initialize waited for.
            communicator.publish(AppLovinCommunicatorMessage(data, communicator.topics.first()))
        }
        val history = SdkModuleProvider.sdkModule.dataModule.impressionHistoryRepository.value
        // Both published messages must be counted: one interstitial plus one rewarded gives 2.
        awaitUntil { history.getSnapshot().sessionData.let { it.interstitialCount + it.rewardedCount } == 2 }
        // The callback completes the future; get throws a TimeoutException if no token arrives
        // within 20 seconds.
        val token = CompletableFuture<String>()
        AdnSdk.getBidToken(AdnAdPlacement.REWARDED) { token.complete(it) }
        // The token is Base64 without line breaks over a serialized AnalyticsData message.
        val decoded = Analytics.AnalyticsData.parseFrom(Base64.decode(token.get(20, TimeUnit.SECONDS), Base64.NO_WRAP))
        println("pipeline: next token: fs count ${decoded.nativeFsCountSinceInstall}, rv count ${decoded.nativeRvCountSinceInstall}, " +
            "revenue since install ${TextFormat.printer().shortDebugString(decoded.nativeRevGenSinceInstall)}, " +
            "purchases ${decoded.nativePurchaseSinceInstall}")
        // Billing answers unpaid: the repository holds no purchase.
        val purchases = SdkModuleProvider.sdkModule.dataModule.adRequestService.value.purchases
        println("pipeline: purchases held by the repository = $purchases")
    }

    /** Unity's part: the native-ads plug-in over the ad-service stand-in, and the host Application. */
    @Test
    fun unityPlugin() {
        // The cast needs the test's application class to be FakeApplication; otherwise it throws
        // ClassCastException.
        val app = RuntimeEnvironment.getApplication() as FakeApplication
        val manager = PluginManager.getInstance()
        println("unity: plug-in manager initialised with the application context: " +
            (manager.initialized && manager.context === app.applicationContext))
        // setup() takes the activity through create, start and resume, so its content view exists.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The activity is set before any plug-in call.
        UnityPlayer.currentActivity = activity
        // Children of the content view are counted after show and after hide to see what the
        // plug-in added or removed.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        MaxNativeAdsUnityPlugin.initialize("example-unit") { println("unity: event $it") }
        MaxNativeAdsUnityPlugin.loadAd()
        idle()
        println("unity: isAdReadyToShow = ${MaxNativeAdsUnityPlugin.isAdReadyToShow()}")
        // Layout for the shown ad: format, position, size and colors as JSON.
        MaxNativeAdsUnityPlugin.showAd("""{"viewFormat":"SQUARE_FORMAT","posX":20,"posY":40,"width":300,""" +
            """"height":300,"backgroundColor":"#FFFFFF","buttonBackgroundColor":"#2E7D32"}""")
        idle()
        println("unity: views on screen after show = ${content.childCount}")
        MaxNativeAdsUnityPlugin.hideAd()
        idle()
        println("unity: views on screen after hide = ${content.childCount}")
    }

    /** Ads: an interstitial from a bid response, a rewarded ad from the bidder, and two native ads. */
    @Test
    fun ads() {
        BidderServer().use { bidder ->
            SdkEndpoints.requestAdBaseUrl = bidder.url
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            // Set by the load callbacks and by onAdClosed; await spins with no time limit until
            // one of them fires, then resets the flag, so each await consumes exactly one
            // callback.
            var done = false
            fun await() {
                while (!done) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
                done = false
            }
            val fullscreen = object : AdnFullscreenAdListener {
                override fun onAdLoaded() { println("ads: onAdLoaded"); done = true }
                override fun onAdLoadFailed(error: AdnAdError) { println("ads: onAdLoadFailed $error"); done = true }
                override fun onAdShown() = println("ads: onAdShown")
                override fun onAdShowFailed(error: AdnAdError) = println("ads: onAdShowFailed $error")
                override fun onAdClicked() = println("ads: onAdClicked")
                override fun onAdClosed() { println("ads: onAdClosed"); done = true }
                override fun onUserRewarded() = println("ads: onUserRewarded")
            }
            // Each load and each close needs its own await; onAdShown does not set the flag.
            fun play(ad: AdnFullscreenAd, request: AdnAdRequest) {
                ad.load(request)
                await()
                println("ads: isReady = ${ad.isReady()}")
                ad.show()
                // Robolectric records the activity that show starts but does not launch it, so it
                // is built here from the recorded intent.
                Robolectric.buildActivity(FullscreenAdActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
                // Closing as the user should lead to onAdClosed, which ends the second await.
                FullscreenAdActivity.adSession?.close(CloseReason.User) // the user's close control
                await()
            }
            println("ads: interstitial from a bid response")
            play(AdnSdk.getInterstitialAdInstance(activity, fullscreen), AdnAdRequest(
                """{"adm":"<html><body><a href='https://advertiser.example/'>Play now</a></body></html>","price":2.0}"""))
            println("ads: rewarded from the bidder")
            play(AdnSdk.getRewardedAdInstance(activity, fullscreen), AdnAdRequest())

            val native = object : AdnNativeAdListener {
                override fun onAdLoaded() { println("ads: native onAdLoaded"); done = true }
                override fun onAdLoadFailed(error: AdnAdError) { println("ads: native onAdLoadFailed $error"); done = true }
                override fun onAdShown() = println("ads: native onAdShown")
                override fun onAdClicked() = println("ads: native onAdClicked")
            }
            // The first request carries the bidder's own native bid response; the second, empty
            // one fetches from the bidder.
            for ((source, request) in listOf("a bid response" to AdnAdRequest(bidder.bidResponse("NATIVE")), "the bidder" to AdnAdRequest())) {
                val ad = AdnSdk.getNativeAdInstance(activity, native) { _, url -> println("ads: in-app browser opens $url") }
                ad.load(request)
                await()
                // When no rendering info is available, that source is skipped with no view and no
                // click.
                val info = ad.getRenderingInfo() ?: continue
                println("ads: native from $source: title=${info.title}, body=${info.body}, cta=${info.callToAction}, " +
                    "advertiser=${info.advertiser}, icon=${info.icon?.width}px, main image=${info.mainImage?.width}px")
                val root = FrameLayout(activity)
                // The button shows the call to action and is added to the root, which then becomes
                // the activity's content view.
                val cta = Button(activity).apply { text = info.callToAction }.also(root::addView)
                activity.setContentView(root)
                ad.prepareForInteraction(object : AdnNativeInteractionHandler {
                    override val rootView: View = root
                    override val clickableViews = listOf<View>(cta)
                })
                // Main-thread tasks queued so far run before the click on the registered clickable
                // view.
                shadowOf(Looper.getMainLooper()).idle()
                cta.performClick()
            }
        }
    }

    /** Bid tokens: one per placement, decoded back into the analytics message it carries. */
    @Test
    fun bidTokens() {
        // Test mode and a publisher signal are set before any token is requested.
        AdnSdk.setTestMode(true)
        AdnSdk.setPublisherSignals(mapOf("unity_version" to "2022.3.1f1"))
        // One token per placement in declaration order, each awaited for up to 20 seconds before
        // the next.
        for (placement in AdnAdPlacement.entries) {
            val token = CompletableFuture<String>()
            AdnSdk.getBidToken(placement) { token.complete(it) }
            val text = token.get(20, TimeUnit.SECONDS)
            println("token: $placement = $text")
            val decoded = Analytics.AnalyticsData.parseFrom(Base64.decode(text, Base64.NO_WRAP))
            println("token: decoded = " + TextFormat.printer().shortDebugString(decoded))
        }
        // Built locally with the generated DSL rather than taken from a token, for comparison with
        // the decoded messages.
        val built = analyticsData { sdkVersion = AdnSdk.getVersion(); tokenIndex = 1 }
        println("analytics: built with the DSL = " + TextFormat.printer().shortDebugString(built))
    }
}
