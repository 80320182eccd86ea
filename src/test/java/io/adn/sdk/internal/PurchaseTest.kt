package io.adn.sdk.internal

import com.android.billingclient.api.BillingClient
import io.adn.stubs.EventCollectorServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    @Test
    fun purchasesReachTheRepositoryWithTheirPriceTheTokenAndTheStream() {
        EventCollectorServer().use { collector ->
            BillingClient.addPurchase("gems_100", "GPA.1", 4_990_000, "EUR")
            initializeSdk(collector)
            val repository = SdkModuleProvider.sdkModule.dataModule.adRequestService.value
            assertTrue(awaitUntil { repository.purchases.isNotEmpty() })
            val kept = repository.purchases.single()
            assertEquals(listOf("gems_100", "inapp", "GPA.1", "EUR"), listOf(kept.productId, kept.productType, kept.purchaseId, kept.currency))
            assertEquals(4.99, kept.price!!, 1e-9)

            val inToken = JSONArray(interstitialToken().nativePurchaseSinceInstall).getJSONObject(0)
            assertEquals(listOf("gems_100", "OneTimePurchase", 4.99), listOf(inToken.get("id"), inToken.get("type"), inToken.get("price")))

            // A purchase made after the connect is streamed as a purchase event.
            BillingClient.addPurchase("gems_500", "GPA.2", 19_990_000, "EUR")
            assertTrue(awaitUntil { collector.received.isNotEmpty() })
            val event = JSONObject(collector.received.single()).getJSONObject("event")
            assertEquals("purchase", event.getString("name"))
            assertEquals(19.99, event.getJSONObject("data").getDouble("price"), 1e-9)
        }
    }
}
