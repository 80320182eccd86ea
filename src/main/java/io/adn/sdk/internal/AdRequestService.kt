package io.adn.sdk.internal

import android.content.SharedPreferences
import org.json.JSONArray

/** The purchase repository the bid token reads. */
internal typealias PurchaseRepository = AdRequestService

/**
 * The purchase repository: runs the billing steps under a time limit and keeps the user's
 * purchases since install, with their prices, in the SDK's preferences.
 */
internal class AdRequestService(val billingGateway: BillingGateway, private val preferences: SharedPreferences) {
    @Volatile
    var purchases: List<PurchaseRecord> = runCatching {
        val stored = JSONArray(preferences.getString(KEY, "[]"))
        List(stored.length()) { PurchaseJson.parsePurchase(stored.getJSONObject(it)) }
    }.getOrDefault(emptyList())
        private set

    suspend fun <T> awaitWithTimeout(timeoutMs: Long, block: suspend () -> T): T =
        billingGateway.withTimeout(timeoutMs, block)

    /**
     * Queries the purchases of both product types and their prices, and keeps them with the ones
     * kept before (the same uid is replaced). Without a connected billing client the kept ones
     * stay as they are.
     */
    suspend fun load() {
        val ready = runCatching { BillingGateway.callMethod("BillingClient", billingGateway.billingClient, "isReady") }
        if (ready.getOrNull() != true) return
        val types = BillingProductTypes.PRODUCT_TYPES
        val loaded = BillingGateway.resolvePrices(billingGateway, types.flatMap { billingGateway.fetchPurchases(it) }, types)
        val merged = (purchases.associateBy { it.uid } + loaded.associateBy { it.uid }).values.toList()
        purchases = merged
        preferences.edit().putString(KEY, PurchaseJson.toPurchaseJsonArray(merged)).apply()
    }

    private companion object {
        const val KEY = "adn_purchases"
    }
}
