/*
 * Stand-in for Google Play Billing (com.android.billingclient.api, Google Maven only): the members
 * BillingGateway reaches by reflection. It connects and answers unpaid: it holds no purchases until
 * a test's own call to BillingClient.addPurchase adds one (a one-time product with its price).
 */
package com.android.billingclient.api

import android.content.Context
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    @Volatile private var ready = false

    fun isReady(): Boolean = ready

    fun startConnection(listener: BillingClientStateListener) {
        ready = setupResponseCode == 0
        if (ready) clients += this
        listener.onBillingSetupFinished(BillingResult(setupResponseCode, if (ready) "" else "Billing service unavailable"))
    }

    fun endConnection() {
        ready = false
        clients -= this
        endedConnections++
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val found = if (ready && params.productType == "inapp") products.map { it.first } else emptyList()
        listener.onQueryPurchasesResponse(result(), found)
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val wanted = params.productList.filter { it.productType == "inapp" }.map { it.productId }
        val found = products.map { it.second }.filter { it.productId in wanted }.distinctBy { it.productId }
        listener.onProductDetailsResponse(result(), QueryProductDetailsResult(if (ready) found else emptyList()))
    }

    private fun result() = if (ready) BillingResult(0, "") else BillingResult(-1, "Service disconnected")

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        // Ignored here; in Play Billing this makes the client reconnect on its own after the
        // service disconnects.
        fun enableAutoServiceReconnection() = this
        // No checks here; Play Billing's build throws when no purchases listener was set or
        // pending purchases were not enabled.
        fun build() = BillingClient(listener)
    }

    companion object {
        private val products = CopyOnWriteArrayList<Pair<Purchase, ProductDetails>>()
        private val clients = CopyOnWriteArrayList<BillingClient>()

        /** Response code every connection attempt answers with (0 = OK, 3 = billing unavailable). */
        @JvmStatic @Volatile var setupResponseCode = 0

        /** How many times a client ended its connection. */
        @JvmStatic @Volatile var endedConnections = 0

        @JvmStatic fun newBuilder(context: Context) = Builder()

        /** A test's purchase of a one-time product; connected clients' listeners are told of it. */
        @JvmStatic fun addPurchase(productId: String, orderId: String, priceMicros: Long, currency: String) {
            val json = JSONObject().put("orderId", orderId).put("productId", productId)
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseToken", UUID.randomUUID().toString())
            val purchase = Purchase(json.toString())
            products += purchase to ProductDetails(productId, ProductDetails.OneTimePurchaseOfferDetails(priceMicros, currency))
            clients.forEach { it.listener?.onPurchasesUpdated(BillingResult(0, ""), listOf(purchase)) }
        }
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String)

/** A paid (state 1, purchased) purchase. */
class Purchase(val originalJson: String) {
    /**
     * Always PURCHASED (1) here; Play Billing reads the state from the purchase JSON and can
     * report PENDING (2).
     */
    val purchaseState: Int get() = 1
}

class ProductDetails(val productId: String, val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?) {
    class OneTimePurchaseOfferDetails(val priceAmountMicros: Long, val priceCurrencyCode: String)
}

class QueryProductDetailsResult(val productDetailsList: List<ProductDetails>)

class PendingPurchasesParams private constructor() {
    class Builder {
        fun enableOneTimeProducts() = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var productId = ""
            private var productType = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var productList = emptyList<Product>()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

fun interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(result: BillingResult, details: QueryProductDetailsResult)
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}
