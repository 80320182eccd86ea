/*
 * Robolectric tests of the tokens from AdnSdk.getBidToken, run against local servers for the init
 * config and for diagnostic events. The helpers point SdkEndpoints at those servers, initialize
 * the SDK, and decode a token from Base64 into AnalyticsData. The tests cover token numbering and
 * content, the keys that remain without ads consent, and the error token given to a request made
 * before a failed initialization.
 */
package io.adn.sdk.internal

import adn.analytics.Analytics
import android.content.Context
import android.content.ContextWrapper
import android.preference.PreferenceManager
import android.util.Base64
import io.adn.sdk.publisher.AdnAdPlacement
import io.adn.sdk.publisher.AdnAdPlacement.INTERSTITIAL
import io.adn.sdk.publisher.AdnAdPlacement.REWARDED
import io.adn.sdk.publisher.AdnInitializationStatus
import io.adn.sdk.publisher.AdnSdk
import io.adn.stubs.EventCollectorServer
import io.adn.stubs.InitConfigServer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

private val app: Context get() = RuntimeEnvironment.getApplication()

/**
 * The status is read right after the call, so this relies on the callback having run before
 * initialize returns. Otherwise result!! throws a NullPointerException.
 */
private fun initialize(context: Context): AdnInitializationStatus {
    var result: AdnInitializationStatus? = null
    AdnSdk.initialize(context) { result = it }
    return result!!
}

/** The future completes with the callback's token. */
private fun getBidToken(placement: AdnAdPlacement): CompletableFuture<String> =
    CompletableFuture<String>().also { token -> AdnSdk.getBidToken(placement) { token.complete(it) } }

/**
 * Waits at most 20 s for the token, failing with a TimeoutException after that. It then reads the
 * token as Base64 without line breaks over serialized AnalyticsData.
 */
private fun token(placement: AdnAdPlacement): Analytics.AnalyticsData =
    Analytics.AnalyticsData.parseFrom(Base64.decode(getBidToken(placement).get(20, TimeUnit.SECONDS), Base64.NO_WRAP))

// tee asks for encryption: without a key the token falls back to the plain encoding.
private fun initializeWithServer(config: String = """{"de":false,"sid":60,"bte":true,"tee":true}""") {
    // The server is closed when use ends, which is after initialize has returned.
    val server = InitConfigServer({ config })
    SdkEndpoints.initConfigUrl = server.url
    server.use { assertEquals(AdnInitializationStatus.Success, initialize(app)) }
}

@RunWith(RobolectricTestRunner::class)
class BidTokenTest {
    @Test
    fun tokensDecodeToThePayloadAndAreNumberedGloballyAndPerPlacement() = EventCollectorServer().use { collector ->
        SdkEndpoints.trackerBaseUrl = collector.url
        // Unlike the default config, "de" is true here. The diagnostic reports counted at the end
        // of the test are expected with this setting.
        initializeWithServer("""{"de":true,"sid":60,"bte":true,"tee":true}""")
        AdnSdk.setTestMode(true)
        // A signal the schema lacks is reported and does not stop the token.
        AdnSdk.setPublisherSignals(mapOf("unity_version" to "2022.3", "not_a_feature" to 1))

        val first = token(INTERSTITIAL)
        // globalTokenIndex counts every token, while tokenIndex counts only the tokens of the same
        // placement. INTERSTITIAL gives (1,1), then REWARDED (2,1), then INTERSTITIAL again (3,2).
        assertEquals(listOf(1, 1), listOf(first.globalTokenIndex, first.tokenIndex))
        assertEquals("4.32.0-cycle24", first.sdkVersion)
        assertTrue(first.testMode)
        assertEquals("2022.3", first.unityVersion)
        // These values depend on the Robolectric device, so they are only checked to be filled.
        assertTrue(first.screenWidth > 0 && first.bootTime.isNotEmpty() && first.connectivity.isNotEmpty())
        val rewarded = token(REWARDED)
        assertEquals(listOf(2, 1), listOf(rewarded.globalTokenIndex, rewarded.tokenIndex))
        val second = token(INTERSTITIAL)
        assertEquals(listOf(3, 2), listOf(second.globalTokenIndex, second.tokenIndex))
        // Each token reported the signal it could not map and the encryption it could not do.
        assertTrue(awaitUntil { collector.received.size >= 6 })
        val reports = collector.received.map { JSONObject(it).getJSONObject("tags") }
        // Three tokens, each sending one unknown-key report and one encryption report, make up the
        // six reports awaited above.
        assertEquals(3, reports.count { it.optString("error_message") == "not_a_feature: unknown key" })
        assertEquals(3, reports.count { it.optString("error_type") == "TokenEncryptError" })
    }
}

@RunWith(RobolectricTestRunner::class)
class BidTokenWithoutConsentTest {
    @Test
    fun withoutAdsConsentOnlyTheAlwaysSentKeysRemain() = EventCollectorServer().use { collector ->
        SdkEndpoints.trackerBaseUrl = collector.url
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("IABTCF_gdprApplies", 1).commit()
        initializeWithServer()
        AdnSdk.setPublisherSignals("""{"unity_version":"2022.3"}""")
        // A signal and an app open are recorded, so the publisher and session keys would have
        // values. Their empty values below therefore come from the missing consent, not from
        // missing data.
        SdkModuleProvider.sdkModule.dataModule.adSessionRepository.value.recordAppOpen()

        val token = token(INTERSTITIAL)
        assertEquals("0", token.adsConsentGiven)
        assertEquals("4.32.0-cycle24", token.sdkVersion)
        // Publisher, session and device keys are absent.
        assertEquals(listOf("", 0L, "", 0.0), listOf(token.unityVersion, token.nativeAppInstallDateV2, token.connectivity, token.screenWidth))
    }
}

@RunWith(RobolectricTestRunner::class)
class BidTokenInitFailureTest {
    @Test
    fun aTokenAskedBeforeAFailedInitializationIsTheErrorToken() {
        // The token is asked for before initialize is called, so its callback can only complete
        // once initialization has ended.
        val token = getBidToken(INTERSTITIAL)
        // A context without a base makes initialization throw.
        assertEquals(AdnInitializationStatus.Failure, initialize(ContextWrapper(null)))

        // Unlike a normal token, the error token is Base64 of a JSON object, not of AnalyticsData.
        val error = JSONObject(String(Base64.decode(token.get(20, TimeUnit.SECONDS), Base64.NO_WRAP)))
        assertEquals("4.32.0-cycle24", error.getString("sdk_version"))
        assertEquals("SDK initialization failed", error.getString("token_error"))
    }
}
