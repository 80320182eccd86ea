package io.adn.example

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.bz.loadPlugin.core.FakeApplication
import com.unity3d.player.UnityPlayer
import io.voodoo.nativeads.unityplugin.MaxNativeAdsUnityPlugin
import org.junit.Test
import adn.analytics.Analytics
import android.util.Base64
import com.google.protobuf.TextFormat
import io.adn.sdk.internal.SdkEndpoints
import io.adn.sdk.publisher.AdnAdPlacement
import io.adn.sdk.publisher.AdnSdk
import io.adn.stubs.InitConfigServer
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugin.core.loader.manager.PluginManager

/**
 * Plays the part of a publisher app on Robolectric (the Android host here) and prints what each
 * call returns. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class PublisherAppExample {
    @Test
    fun run() {
        // AdnSdk joins the build with the initialization issue; its calls are printed from then on.
        println("example: running on Robolectric")
    }

    /** Unity's part: the native-ads plug-in over the ad-service stand-in, and the host Application. */
    @Test
    fun unityPlugin() {
        val app = RuntimeEnvironment.getApplication() as FakeApplication
        val manager = PluginManager.getInstance()
        println("unity: plug-in manager initialised with the application context: " +
            (manager.initialized && manager.context === app.applicationContext))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UnityPlayer.currentActivity = activity
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        MaxNativeAdsUnityPlugin.initialize("example-unit") { println("unity: event $it") }
        MaxNativeAdsUnityPlugin.loadAd()
        idle()
        println("unity: isAdReadyToShow = ${MaxNativeAdsUnityPlugin.isAdReadyToShow()}")
        MaxNativeAdsUnityPlugin.showAd("""{"viewFormat":"SQUARE_FORMAT","posX":20,"posY":40,"width":300,""" +
            """"height":300,"backgroundColor":"#FFFFFF","buttonBackgroundColor":"#2E7D32"}""")
        idle()
        println("unity: views on screen after show = ${content.childCount}")
        MaxNativeAdsUnityPlugin.hideAd()
        idle()
        println("unity: views on screen after hide = ${content.childCount}")
    }

    /** Bid tokens: one per placement, decoded back into the analytics message it carries. */
    @Test
    fun bidTokens() {
        InitConfigServer(File("stubs/init-config.json")).use { server ->
            SdkEndpoints.initConfigUrl = server.url
            AdnSdk.initialize(RuntimeEnvironment.getApplication()) { println("token: initialize -> $it") }
        }
        AdnSdk.setTestMode(true)
        AdnSdk.setPublisherSignals(mapOf("unity_version" to "2022.3.1f1"))
        for (placement in AdnAdPlacement.entries) {
            val token = CompletableFuture<String>()
            AdnSdk.getBidToken(placement) { token.complete(it) }
            val text = token.get(20, TimeUnit.SECONDS)
            println("token: $placement = $text")
            val decoded = Analytics.AnalyticsData.parseFrom(Base64.decode(text, Base64.NO_WRAP))
            println("token: decoded = " + TextFormat.printer().shortDebugString(decoded))
        }
    }
}
