package io.adn.example

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.bz.loadPlugin.core.FakeApplication
import com.unity3d.player.UnityPlayer
import io.adn.sdk.internal.SdkEndpoints
import io.adn.sdk.publisher.AdnMediationType
import io.adn.sdk.publisher.AdnSdk
import io.adn.stubs.InitConfigServer
import io.voodoo.nativeads.unityplugin.MaxNativeAdsUnityPlugin
import java.io.File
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
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        AdnSdk.setVerbose(true)
        InitConfigServer(File("stubs/init-config.json")).use { server ->
            SdkEndpoints.initConfigUrl = server.url
            AdnSdk.initialize(app) { println("sdk: initialize -> $it") }
        }
        ShadowLog.getLogsForTag("[AdnSdk]").filter { "init config applied" in it.msg }.forEach { println("sdk: ${it.msg}") }
        println("sdk: version ${AdnSdk.getVersion()}, initialized ${AdnSdk.isInitialized()}")

        AdnSdk.setMediationType(AdnMediationType.MAX_ADS)
        AdnSdk.setTestMode(true)
        AdnSdk.setAdsMuted(true)
        AdnSdk.setSdkParameter("tcf_mode", "0")
        AdnSdk.setSdkParameter("enable_self_attribution_tracking", true)
        AdnSdk.setSdkParameter("pptfe", false)
        AdnSdk.setPublisherSignals("""{"genre":"puzzle"}""")
        AdnSdk.setPublisherSignals(mapOf("level" to 12, "is_premium" to false))
        AdnSdk.setPublisherSignalsContext("home_screen")
        println(AdnSdk.logSdkDebugInfo())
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
}
