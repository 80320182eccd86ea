/*
 * Initialization tests against a shared init-config server, which serves stubs/init-config.json,
 * and a shared event collector, both created lazily on first use. The first test expects a single
 * Success, the served config in SdkRepositories, the first app open recorded, and the status in
 * the debug info. The second test initializes twice and expects the second call to answer Success
 * again without another request to the server.
 */
package io.adn.sdk.publisher

import io.adn.sdk.internal.SdkEndpoints
import io.adn.sdk.internal.SdkGateway
import io.adn.sdk.internal.SdkHolder
import io.adn.sdk.internal.SdkRepositories
import io.adn.sdk.internal.awaitUntil
import io.adn.stubs.EventCollectorServer
import io.adn.stubs.InitConfigServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdnSdkInitializeTest {
    @Test
    fun initializeSucceedsWithTheServedConfigAndStartsThePipeline() {
        assertEquals(listOf(AdnInitializationStatus.Success), initialize())
        assertEquals(AdnInitializationStatus.Success, SdkGateway.sdkInitializer.statusFlow.value)
        val config = SdkRepositories.sdkConfigLazy.value
        assertEquals(60, config.config.session.timeoutSeconds)
        assertFalse(config.settings.purchase.streaming.enabled)
        // start(): the session tracker records the app open.
        val sessions = SdkHolder.sdkModule.dataModule.adSessionRepository.value
        assertTrue(awaitUntil { sessions.appOpenDate != null })
        // The count is 1 because this is the first open this SDK has recorded.
        assertEquals(1, sessions.retentionData.sessionCount)
        // The debug info now reports the initialization and the privacy source's text.
        assertTrue(AdnSdk.isInitialized())
        // The Success status is printed in upper case, followed on the next line by the privacy
        // source's text.
        assertTrue(AdnSdk.logSdkDebugInfo().contains("Initialization: SUCCESS\nPrivacy Info: adsConsentGiven="))
    }
}

/** Its own class, so the initialize test above always starts from an SDK that was never initialized. */
@RunWith(RobolectricTestRunner::class)
class AdnSdkSecondInitializeTest {
    @Test
    fun secondCallGetsTheCurrentStatusWithoutFetching() {
        initialize()
        // This is the number of requests the server has had so far, and the second initialize must
        // leave it unchanged.
        val fetches = served.requests.get()
        assertEquals(listOf(AdnInitializationStatus.Success), initialize())
        assertEquals(fetches, served.requests.get())
    }
}

private val served by lazy { InitConfigServer(File("stubs/init-config.json")) }
private val collector by lazy { EventCollectorServer() }

/**
 * Returns only the statuses the callback received before initialize returned.
 */
private fun initialize(): List<AdnInitializationStatus> {
    SdkEndpoints.initConfigUrl = served.url
    SdkEndpoints.trackerBaseUrl = collector.url
    val seen = mutableListOf<AdnInitializationStatus>()
    AdnSdk.initialize(RuntimeEnvironment.getApplication()) { seen += it }
    return seen
}
