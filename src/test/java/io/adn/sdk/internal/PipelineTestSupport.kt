package io.adn.sdk.internal

import adn.analytics.Analytics
import android.os.Looper
import android.util.Base64
import io.adn.sdk.publisher.AdnAdPlacement
import io.adn.sdk.publisher.AdnSdk
import io.adn.stubs.EventCollectorServer
import io.adn.stubs.InitConfigServer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** AdnSdk.initialize against a local init-config server serving [config]; events go to [collector]. */
internal fun initializeSdk(collector: EventCollectorServer, config: String = """{"de":false,"sid":1800,"bte":false,"tee":false}""") {
    SdkEndpoints.trackerBaseUrl = collector.url
    InitConfigServer({ config }).use {
        SdkEndpoints.initConfigUrl = it.url
        AdnSdk.initialize(RuntimeEnvironment.getApplication()) {}
    }
}

/** Runs the main looper for up to 5 s until [condition] holds; returns whether it held. */
internal fun awaitUntil(condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 5_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    return condition()
}

/** AdnSdk.getBidToken, decoded (no token encryption). */
internal fun interstitialToken(): Analytics.AnalyticsData {
    val token = CompletableFuture<String>()
    AdnSdk.getBidToken(AdnAdPlacement.INTERSTITIAL) { token.complete(it) }
    return Analytics.AnalyticsData.parseFrom(Base64.decode(token.get(20, TimeUnit.SECONDS), Base64.NO_WRAP))
}
