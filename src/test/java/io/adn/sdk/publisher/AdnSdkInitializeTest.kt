package io.adn.sdk.publisher

import android.os.Looper
import io.adn.sdk.internal.SdkEndpoints
import io.adn.sdk.internal.SdkGateway
import io.adn.sdk.internal.SdkHolder
import io.adn.sdk.internal.SdkRepositories
import io.adn.stubs.EventCollectorServer
import io.adn.stubs.InitConfigServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdnSdkInitializeTest {
    private val server = served

    private fun initialize(): List<AdnInitializationStatus> {
        SdkEndpoints.initConfigUrl = server.url
        SdkEndpoints.trackerBaseUrl = collector.url
        val seen = mutableListOf<AdnInitializationStatus>()
        AdnSdk.initialize(RuntimeEnvironment.getApplication()) { seen += it }
        return seen
    }

    @Test
    fun initializeSucceedsWithTheServedConfigAndStartsThePipeline() {
        assertEquals(listOf(AdnInitializationStatus.Success), initialize())
        assertEquals(AdnInitializationStatus.Success, SdkGateway.sdkInitializer.statusFlow.value)
        val config = SdkRepositories.sdkConfigLazy.value
        assertEquals(60, config.config.session.timeoutSeconds)
        assertFalse(config.settings.purchase.streaming.enabled)
        // start(): the session tracker records the app open.
        val sessions = SdkHolder.sdkModule.dataModule.adSessionRepository.value
        val deadline = System.currentTimeMillis() + 10_000
        while (sessions.appOpenDate == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, sessions.retentionData.sessionCount)
    }

    @Test
    fun secondCallGetsTheCurrentStatusWithoutFetching() {
        initialize()
        val fetches = server.requests.get()
        assertEquals(listOf(AdnInitializationStatus.Success), initialize())
        assertEquals(fetches, server.requests.get())
    }

    private companion object {
        val served by lazy { InitConfigServer(File("stubs/init-config.json")) }
        val collector by lazy { EventCollectorServer() }
    }
}
