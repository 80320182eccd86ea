/*
 * Tests AdnSdk.sendPublisherSignalsEvent with one event sent before initializeSdk and one sent
 * after it. Without consent settings, both events must reach the collector, so the early event is
 * kept until it can be posted. With GDPR marked as applying in the TCF preferences and no consent
 * stored, neither event may arrive within the 5 s wait.
 */
package io.adn.sdk.internal

import android.preference.PreferenceManager
import io.adn.sdk.publisher.AdnSdk
import io.adn.stubs.EventCollectorServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

private fun sendAroundInitialization(collector: EventCollectorServer) {
    AdnSdk.sendPublisherSignalsEvent("""{"name":"before_init"}""")
    initializeSdk(collector)
    AdnSdk.sendPublisherSignalsEvent("""{"name":"after_init"}""")
}

@RunWith(RobolectricTestRunner::class)
class PublisherSignalsEventTest {
    @Test
    fun eventsSentBeforeAndAfterInitializationReachTheCollectorAfterTheFlush() {
        EventCollectorServer().use { collector ->
            sendAroundInitialization(collector)
            assertTrue(awaitUntil { collector.received.size == 2 })
            // The names are compared as a set because the two posts may arrive in either order.
            val names = collector.received.map { JSONObject(it).getJSONObject("event").getString("name") }
            assertEquals(setOf("before_init", "after_init"), names.toSet())
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class PublisherSignalsWithoutConsentTest {
    @Test
    fun withoutSendingConsentNothingIsPosted() {
        // commit writes synchronously, so the key is in place before initialization reads it.
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putInt("IABTCF_gdprApplies", 1).commit()
        EventCollectorServer().use { collector ->
            sendAroundInitialization(collector)
            assertFalse(awaitUntil { collector.received.isNotEmpty() })
        }
    }
}
