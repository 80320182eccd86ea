/*
 * Talks to the Billing Library only through reflection. Classes are loaded by name under
 * com.android.billingclient.api, builders are driven by lists of setter names, and listener
 * interfaces are implemented by dynamic proxies. awaitListener turns each callback-based client
 * call into a suspending call by registering such a proxy and suspending until it resumes with an
 * argument array. One client is created lazily and shared by connection, purchase and
 * product-details queries. Purchases are first read into records without prices, and resolvePrices
 * then fills those in from product details, one product type at a time.
 */
package io.adn.sdk.internal

import android.content.Context
import io.adn.sdk.internal.ReflectionProxies.createProxy as obtainProxy
import io.adn.sdk.internal.ReflectionProxies.invokeMethod
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

/**
 * Reflection-based integration with the Billing Library.
 */
internal class BillingGateway(val context: Context) {

    /**
     * Shared with PurchaseUpdates; the extra buffer of 16 lets emitters avoid suspending until 16
     * values are waiting on a slow subscriber.
     */
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    /**
     * Built on first access, which happens from ensureConnected or a query; createBillingClient
     * also reads context from this gateway.
     */
    val billingClient: Any by lazy { createBillingClient(this) }
    val purchaseUpdates = PurchaseUpdates(events, this)

    /**
     * Runs block under a time limit and keeps failures in the billing exception family.
     */
    suspend fun <T> withTimeout(timeoutMs: Long, block: suspend () -> T): T {
        return try {
            // withTimeoutOrNull gives null on timeout, so a block that itself returns null is also
            // reported as BillingTimeoutException.
            withTimeoutOrNull(timeoutMs) { block() } ?: throw BillingTimeoutException()
        } catch (e: CancellationException) {
            // Cancellation is rethrown untouched so coroutine cancellation still propagates
            // instead of being wrapped.
            throw e
        } catch (e: BillingException) {
            throw e
        } catch (e: Throwable) {
            // Any other throwable is wrapped, using its message or, when that is null, its class
            // name.
            throw BillingErrorException(e.message ?: e.javaClass.name)
        }
    }

    suspend fun ensureConnected() {
        // Skips the connection handshake when the client already reports ready.
        if (callMethod("BillingClient", billingClient, "isReady") == true) return

        val result = awaitListener("BillingClientStateListener") { listener ->
            onConnectionResult(this@BillingGateway, listener)
        }
        // The first callback argument is the BillingResult; an empty argument array is treated as
        // a disconnect.
        checkResult(result.firstOrNull() ?: throw BillingErrorException("service disconnected"))
    }

    suspend fun fetchPurchases(productType: String): List<PurchaseRecord> {
        val result = awaitListener("PurchasesResponseListener") { listener ->
            onPurchasesResult(this@BillingGateway, productType, listener)
        }
        // result[0] is the BillingResult and result[1] the purchase list.
        checkResult(result[0])

        val purchases = (result[1] as List<*>).orEmpty()
        return purchases
            .filter { callMethod("Purchase", it, "getPurchaseState") == 1 }
            .mapNotNull { parsePurchase(productType, it) }
    }

    suspend fun fetchProductDetails(
        productType: String,
        productIds: List<String>,
    ): Map<String, Pair<Double, String>?> {
        // One Product params object per id, all sharing the same product type.
        val products = productIds.map { productId ->
            buildParams(
                this,
                "QueryProductDetailsParams.Product",
                arrayOf(
                    "setProductId" to (String::class.java to productId),
                    "setProductType" to (String::class.java to productType),
                ),
            )
        }

        val result = awaitListener("ProductDetailsResponseListener") { listener ->
            onProductDetailsResult(this@BillingGateway, products, listener)
        }
        checkResult(result[0])

        val details = callMethod("QueryProductDetailsResult", result[1], "getProductDetailsList") as List<*>
        // Insertion order follows the response; ids missing from the response get no key, while
        // listed products without a usable price map to null.
        val prices = LinkedHashMap<String, Pair<Double, String>?>()
        for (detail in details) {
            val productId = callMethod("ProductDetails", detail, "getProductId") as String
            val value = if (productType == "subs") {
                val offers = callMethod("ProductDetails", detail, "getSubscriptionOfferDetails") as? List<*> ?: emptyList<Any>()
                // Each offer becomes (basePlanId, (price, currency)); after distinct, a value
                // survives only if every offer reduces to the same triple. Two offers of one plan
                // with equal prices give that price; two base plans, or different prices, give
                // null.
                offers.map { offer ->
                    val phases = callMethod(
                        "ProductDetails.PricingPhases",
                        callMethod("ProductDetails.SubscriptionOfferDetails", offer, "getPricingPhases"),
                        "getPricingPhaseList",
                    ) as List<*>
                    // Uses the last pricing phase of each offer.
                    val phase = phases.last()
                    val basePlanId = callMethod("ProductDetails.SubscriptionOfferDetails", offer, "getBasePlanId")
                    val microAmount = callMethod("ProductDetails.PricingPhase", phase, "getPriceAmountMicros") as Long
                    val currencyCode = callMethod("ProductDetails.PricingPhase", phase, "getPriceCurrencyCode") as String
                    // Micros are millionths, so 4990000 becomes 4.99.
                    basePlanId to (microAmount.toDouble() / 1_000_000.0 to currencyCode)
                }
                    .distinct()
                    .singleOrNull()
                    ?.second
            } else {
                // A one-time product without offer details is stored with a null price.
                val offer = callMethod("ProductDetails", detail, "getOneTimePurchaseOfferDetails")
                if (offer != null) {
                    val microAmount = callMethod("ProductDetails.OneTimePurchaseOfferDetails", offer, "getPriceAmountMicros") as Long
                    val currencyCode = callMethod("ProductDetails.OneTimePurchaseOfferDetails", offer, "getPriceCurrencyCode") as String
                    microAmount.toDouble() / 1_000_000.0 to currencyCode
                } else {
                    null
                }
            }
            prices[productId] = value
        }
        return prices
    }

    companion object {
        /** Throws when the BillingResult's response code is not 0 (OK). */
        fun checkResult(result: Any?) {
            val code = callMethod("BillingResult", result, "getResponseCode")
            if (code != 0) {
                // The debug message is included for diagnosis; a null result also reaches this
                // branch when the reflected code is not 0.
                throw BillingErrorException("code=$code message='${callMethod("BillingResult", result, "getDebugMessage")}'")
            }
        }

        fun parsePurchase(productType: String, purchase: Any?): PurchaseRecord? {
            val raw = JSONObject(callMethod("Purchase", purchase, "getOriginalJson") as String)
            // optString yields an empty string for a missing key, which is treated as absent.
            val orderId = raw.optString("orderId").takeIf { it.isNotEmpty() }
            val receipt = if (orderId != null) {
                // The order id serves as the receipt when present; otherwise the purchase token is
                // encoded, and a purchase with neither is rejected.
                orderId
            } else {
                val purchaseToken = raw.optString("purchaseToken")
                if (purchaseToken.isEmpty()) return null
                TokenEncoder.encode(purchaseToken)
            }
            val productId = raw.optString("productId").takeIf { it.isNotEmpty() } ?: return null
            // The time stays null when the key is missing rather than becoming 0.
            val purchaseTime = if (raw.has("purchaseTime")) raw.optLong("purchaseTime") else null
            return PurchaseRecord(
                uid = receipt,
                productId = productId,
                productType = productType,
                timestampMs = purchaseTime,
                price = null,
                currency = null,
                purchaseId = orderId,
            )
        }

        /** Fills in price, currency and product type from product details for records that still have no price. */
        suspend fun resolvePrices(
            gateway: BillingGateway,
            purchases: List<PurchaseRecord>,
            productTypes: List<String>,
        ): List<PurchaseRecord> {
            // Types are tried in order, so a record priced under an earlier type is not queried
            // again.
            var records = purchases
            for (productType in productTypes) {
                val productIds = records.filter { it.price == null }.map { it.productId }.distinct()
                if (productIds.isEmpty()) continue
                // A failed query leaves every record unchanged for this type, but cancellation is
                // rethrown.
                val prices = runCatching { gateway.fetchProductDetails(productType, productIds) }
                    .getOrElse { error ->
                        if (error is CancellationException) throw error
                        emptyMap()
                    }
                records = records.map { record ->
                    if (prices.containsKey(record.productId)) {
                        val price = prices[record.productId]
                        record.copy(productType = productType, price = price?.first, currency = price?.second)
                    } else {
                        record
                    }
                }
            }
            return records
        }

        fun callMethod(className: String, target: Any?, method: String, vararg args: Pair<Class<*>, Any?>): Any? {
            // className is a short Billing Library name such as "Purchase"; a null target calls a
            // static method.
            return invokeMethod(loadBillingClass(className), target, method, *args)
        }

        suspend fun awaitListener(className: String, register: (Any) -> Unit): Array<Any?> {
            val listenerClass = loadBillingClass(className)
            // Suspends until the continuation passed to ResumeListener is resumed; callers read
            // the array by callback argument position.
            return suspendCancellableCoroutine { cont ->
                register(obtainProxy(listenerClass, ResumeListener(cont)))
            }
        }

        fun loadBillingClass(name: String): Class<*> {
            // Nested classes are addressed by their binary names ('$' instead of '.').
            return Class.forName("com.android.billingclient.api." + name.replace('.', '$'))
        }

        /**
         * Applies each setter to the builder of [className] and builds it. A setter without an argument
         * is called with no arguments.
         */
        fun applyBuilder(className: String, calls: Array<Pair<String, Pair<Class<*>, Any?>?>>, builder: Any?): Any? {
            val builderClass = loadBillingClass("$className.Builder")
            var current = builder
            for ((method, arg) in calls) {
                // Each call's return value becomes the target of the next, so setters must return
                // the builder.
                current = invokeMethod(builderClass, current, method, *listOfNotNull(arg).toTypedArray())
            }
            return invokeMethod(builderClass, current, "build")
        }

        /**
         * Wires a proxy over PurchaseUpdateHandler as the purchase listener, enables pending
         * one-time purchases and automatic reconnection, then builds from the static
         * newBuilder(context).
         */
        fun createBillingClient(gateway: BillingGateway): Any {
            val listenerClass = loadBillingClass("PurchasesUpdatedListener")
            val handler = PurchaseUpdateHandler(gateway)
            val listener = obtainProxy(loadBillingClass("PurchasesUpdatedListener"), handler)
            val pendingParams = buildParams(gateway, "PendingPurchasesParams", arrayOf("enableOneTimeProducts" to null))
            return applyBuilder(
                "BillingClient",
                arrayOf(
                    "setListener" to (listenerClass to listener),
                    "enablePendingPurchases" to (loadBillingClass("PendingPurchasesParams") to pendingParams),
                    "enableAutoServiceReconnection" to null,
                ),
                callMethod("BillingClient", null, "newBuilder", Context::class.java to gateway.context),
            )!!
        }

        fun buildParams(gateway: BillingGateway, className: String, calls: Array<Pair<String, Pair<Class<*>, Any?>?>>): Any? {
            // newBuilder is static on className, hence the null target.
            val builder = callMethod(className, null, "newBuilder")
            return applyBuilder(className, calls, builder)
        }

        /**
         * Starts the connection and hands listener to the client, which reports back through it.
         */
        fun onConnectionResult(gateway: BillingGateway, listener: Any) {
            callMethod(
                "BillingClient",
                gateway.billingClient,
                "startConnection",
                loadBillingClass("BillingClientStateListener") to listener,
            )
        }

        /**
         * Queries owned purchases of one product type; listener receives the result and the list.
         */
        fun onPurchasesResult(gateway: BillingGateway, productType: String, listener: Any) {
            callMethod(
                "BillingClient",
                gateway.billingClient,
                "queryPurchasesAsync",
                loadBillingClass("QueryPurchasesParams") to buildParams(
                    gateway,
                    "QueryPurchasesParams",
                    arrayOf("setProductType" to (String::class.java to productType)),
                ),
                loadBillingClass("PurchasesResponseListener") to listener,
            )
        }

        /**
         * Queries details for every product in a single request.
         */
        fun onProductDetailsResult(gateway: BillingGateway, products: List<Any?>, listener: Any) {
            callMethod(
                "BillingClient",
                gateway.billingClient,
                "queryProductDetailsAsync",
                loadBillingClass("QueryProductDetailsParams") to buildParams(
                    gateway,
                    "QueryProductDetailsParams",
                    arrayOf("setProductList" to (List::class.java to products)),
                ),
                loadBillingClass("ProductDetailsResponseListener") to listener,
            )
        }
    }
}
