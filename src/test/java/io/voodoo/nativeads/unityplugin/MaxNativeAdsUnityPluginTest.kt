/*
 * Drives the static MaxNativeAdsUnityPlugin as a Unity caller would. initialize registers an ad
 * unit and a callback that gets each event as a JSON string, parsed here into events. loadAd,
 * showAd, hideAd and isAdReadyToShow then act on the manager that initialize created. Each test
 * gives the plug-in a fresh activity through UnityPlayer.currentActivity, and the shown ad view is
 * expected under that activity's content view. idle flushes the main looper, where view changes
 * and load events arrive.
 */
package io.voodoo.nativeads.unityplugin

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.unity3d.player.UnityPlayer
import io.voodoo.nativeads.sdk.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MaxNativeAdsUnityPluginTest {
    private val events = mutableListOf<JSONObject>()
    private lateinit var content: ViewGroup

    @Before
    fun setUp() {
        // The plug-in keeps its manager in a static field; each test starts uninitialised.
        MaxNativeAdsUnityPlugin::class.java.getDeclaredField("unityManager").apply { isAccessible = true }.set(null, null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The shown ad is expected under this activity's content view, held in content.
        UnityPlayer.currentActivity = activity
        content = activity.findViewById(android.R.id.content)
    }

    private fun initialize() = MaxNativeAdsUnityPlugin.initialize("unit-1") { events += JSONObject(it) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun names() = events.map { it.getString("name") }

    /**
     * JSON form of showAd: the position and size map one to one, so posX 10 gives x 10f and width
     * 300 gives a layout width of 300. The lowercase format name is accepted.
     */
    private val options = """{"viewFormat":"square_format","posX":10,"posY":20,"width":300,"height":250,
        "backgroundColor":"#112233","titleColor":"#FF0000"}"""

    @Test
    fun loadShowAndHideReachUnityAsJson() {
        initialize()
        MaxNativeAdsUnityPlugin.loadAd()
        idle()
        assertEquals("onNativeAdLoaded", events[0].getString("name"))
        assertEquals("unit-1", events[0].getString("adUnitId"))
        assertEquals("Native", events[0].getString("adFormat"))
        assertTrue(MaxNativeAdsUnityPlugin.isAdReadyToShow())

        MaxNativeAdsUnityPlugin.showAd(options)
        // Shown is reported during showAd itself, while the view appears only after idle.
        assertEquals("onNativeAdShown", events.last().getString("name"))
        idle()
        val view = content.getChildAt(0)
        assertEquals(10f, view.x)
        assertEquals(20f, view.y)
        assertEquals(300, view.layoutParams.width)
        assertEquals(250, view.layoutParams.height)
        assertEquals(Color.parseColor("#112233"), (view.background as ColorDrawable).color)
        // titleColor reaches the title text, so #FF0000 reads back as Color.RED.
        assertEquals(Color.RED, view.findViewById<TextView>(R.id.title_text_view).currentTextColor)

        MaxNativeAdsUnityPlugin.hideAd()
        idle()
        assertEquals(0, content.childCount)
        // The full sequence includes one onNativeAdRevenuePaid, before onNativeAdHidden.
        assertEquals(listOf("onNativeAdLoaded", "onNativeAdShown", "onNativeAdRevenuePaid", "onNativeAdHidden"), names())
        // A hidden ad is no longer ready until the next load.
        assertFalse(MaxNativeAdsUnityPlugin.isAdReadyToShow())
    }

    @Test
    fun unknownFormatOrBadJsonGivesShowFailed() {
        initialize()
        MaxNativeAdsUnityPlugin.loadAd()
        idle()
        // Drops the load event so that only the two show failures are counted.
        events.clear()
        MaxNativeAdsUnityPlugin.showAd("CIRCLE", 0f, 0f, 100f, 100f)
        MaxNativeAdsUnityPlugin.showAd("{not json")
        idle()
        assertEquals(listOf("onNativeAdShowFailed", "onNativeAdShowFailed"), names())
        // The positional overload names the format in capitals; an unknown name is echoed in
        // errorMessage, while bad JSON reports errorCode -1.
        assertEquals("Unknown native ad view format: CIRCLE", events[0].getString("errorMessage"))
        assertEquals(-1, events[1].getInt("errorCode"))
        // A failed show adds no view.
        assertEquals(0, content.childCount)
    }

    @Test
    fun callsBeforeInitializeAreIgnored() {
        MaxNativeAdsUnityPlugin.loadAd()
        MaxNativeAdsUnityPlugin.showAd(options)
        MaxNativeAdsUnityPlugin.showAd("SQUARE_FORMAT", 0f, 0f, 100f, 100f)
        MaxNativeAdsUnityPlugin.hideAd()
        idle()
        // With no manager, every call leaves no ready ad and no view.
        assertFalse(MaxNativeAdsUnityPlugin.isAdReadyToShow())
        assertEquals(0, content.childCount)
    }

    @Test
    fun secondShowWithoutNewLoadAddsNothing() {
        initialize()
        MaxNativeAdsUnityPlugin.loadAd()
        idle()
        MaxNativeAdsUnityPlugin.showAd("RECTANGLE_FORMAT", 0f, 0f, 320f, 100f)
        idle()
        assertEquals(1, content.childCount)
        MaxNativeAdsUnityPlugin.showAd("RECTANGLE_FORMAT", 0f, 0f, 320f, 100f)
        idle()
        // A second show with no new load leaves content empty. The first view is gone, nothing
        // replaces it, and no second onNativeAdShown is sent.
        assertEquals(0, content.childCount)
        assertEquals(1, names().count { it == "onNativeAdShown" })
    }
}
