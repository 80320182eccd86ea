/*
 * Runs interstitial and rewarded ads end to end against LocalAdServers, which are initialized
 * before each test and closed after it. Every listener callback is appended as a string to events,
 * so each test checks the exact sequence of callbacks, and awaitEvent waits for one by prefix
 * because load results arrive later. Robolectric records started activities without running them.
 * loadAndShow therefore takes the intent that show fires from the host activity and builds
 * FullscreenAdActivity from it. Tests then reach the live session through FullscreenAdActivity's
 * static adSession.
 */
package io.adn.sdk.publisher

import android.app.Activity
import android.os.Looper
import io.adn.sdk.internal.CloseReason
import io.adn.sdk.internal.awaitUntil
import io.adn.sdk.internal.ui.fullscreen.FullscreenAdActivity
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class FullscreenAdTest {
    private val events = mutableListOf<String>()
    private val listener = object : AdnFullscreenAdListener {
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdLoadFailed(error: AdnAdError) { events += "loadFailed:$error" }
        override fun onAdShown() { events += "shown" }
        override fun onAdShowFailed(error: AdnAdError) { events += "showFailed:$error" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdClosed() { events += "closed" }
        override fun onUserRewarded() { events += "rewarded" }
    }
    private val servers = LocalAdServers()
    private val bidder = servers.bidder
    /**
     * Host activity for the ads; shadowOf(activity) reads the intents that show starts from it.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun initialize() = servers.initialize(activity.applicationContext)

    @After
    fun stopServers() = servers.close()

    /**
     * Fails with the events collected so far if none with the prefix arrives while awaitUntil
     * waits.
     */
    private fun awaitEvent(prefix: String) = assertTrue("no $prefix in $events", awaitUntil { events.any { it.startsWith(prefix) } })

    /** Loads, checks the ad is ready, shows it and runs the screen it started. */
    private fun loadAndShow(ad: AdnFullscreenAd, request: AdnAdRequest): ActivityController<FullscreenAdActivity> {
        ad.load(request)
        awaitEvent("loaded")
        assertTrue(ad.isReady())
        ad.show()
        // The intent is only recorded, so the ad screen is built by hand from it on the next line.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FullscreenAdActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(FullscreenAdActivity::class.java, intent).setup()
    }

    @Test
    fun interstitialFromBidResponse_showsAndClosesOnTheUsersClose() {
        val ad = AdnSdk.getInterstitialAdInstance(activity, listener)
        val screen = loadAndShow(ad, AdnAdRequest(bidder.bidResponse("INTERSTITIAL")))
        // A link in the creative reaches its scene's controller: clicked, and the link opens.
        FullscreenAdActivity.adSession!!.items.single().controller.onClick("https://advertiser.example/")
        // The link is started from the ad screen, not from the host activity.
        assertEquals("https://advertiser.example/", shadowOf(screen.get()).nextStartedActivity.dataString)
        FullscreenAdActivity.adSession!!.close(CloseReason.User)
        awaitEvent("closed")
        // clicked falls between shown and closed, and an interstitial gives no rewarded callback.
        assertEquals(listOf("loaded", "shown", "clicked", "closed"), events)
        assertTrue(screen.get().isFinishing)
        // Once closed, the same instance is no longer ready; it would need a new load.
        assertFalse(ad.isReady())
    }

    @Test
    fun rewardedFromTheBidder_rewardsWhenTheUserCloses() {
        val ad = AdnSdk.getRewardedAdInstance(activity, listener)
        // No bid response is given, so the ad comes from the local bidder that requestAdBaseUrl
        // points at.
        loadAndShow(ad, AdnAdRequest())
        FullscreenAdActivity.adSession!!.close(CloseReason.User)
        awaitEvent("closed")
        // For a rewarded ad, rewarded comes just before closed.
        assertEquals(listOf("loaded", "shown", "rewarded", "closed"), events)
    }

    @Test
    fun showBeforeLoad_andMalformedBidResponse_fail() {
        val ad = AdnSdk.getInterstitialAdInstance(activity, listener)
        // Show with nothing loaded fails at once with NotReady, ahead of the load's own failure.
        ad.show()
        ad.load(AdnAdRequest("{not a bid"))
        awaitEvent("loadFailed")
        assertEquals(listOf("showFailed:NotReady", "loadFailed:InvalidResponse"), events)
        // Neither failure may start the ad screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun systemDestroyingTheScreen_closesTheSessionOnce_andClearsTheStatics() {
        val ad = AdnSdk.getRewardedAdInstance(activity, listener)
        val screen = loadAndShow(ad, AdnAdRequest(bidder.bidResponse("REWARDED")))
        val session = FullscreenAdActivity.adSession!!
        // The system destroys the screen with no user close, and the later close call must add no
        // second closed event.
        screen.pause().stop().destroy()
        session.close(CloseReason.User)
        // Runs work posted to the main looper, so a callback from the late close would land before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "shown", "closed"), events)
        assertNull(FullscreenAdActivity.adSession)
        // Destroying the screen also clears both statics.
        assertNull(FullscreenAdActivity.adParams)
    }

    @Test
    fun restartOnDestroy_relaunchesTheScreenWithTheSameSession() {
        val ad = AdnSdk.getInterstitialAdInstance(activity, listener)
        // adRestoreEnabled in the bid makes a destroyed screen start itself again instead of
        // closing.
        val bid = bidder.bidResponse("INTERSTITIAL", buildJsonObject { put("adRestoreEnabled", true) })
        val screen = loadAndShow(ad, AdnAdRequest(bid))
        val session = FullscreenAdActivity.adSession
        screen.pause().stop().destroy()
        val relaunch = shadowOf(screen.get()).nextStartedActivity
        assertEquals(FullscreenAdActivity::class.java.name, relaunch.component?.className)
        // The relaunch keeps the session held in the static, so the ad is not reloaded.
        assertSame(session, FullscreenAdActivity.adSession)
        Robolectric.buildActivity(FullscreenAdActivity::class.java, relaunch).setup()
        // The relaunched screen reports neither a second shown nor a closed event.
        assertEquals(listOf("loaded", "shown"), events)
    }
}
