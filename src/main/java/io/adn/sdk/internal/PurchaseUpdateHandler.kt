package io.adn.sdk.internal

/**
 * Handler of the billing client's PurchasesUpdatedListener proxy: emits the purchased records of
 * an update (BillingResult, purchases) into the gateway's events. Their type and price are filled
 * in downstream from product details.
 */
internal class PurchaseUpdateHandler(private val gateway: BillingGateway) : (Array<Any?>) -> Any? {
    override fun invoke(args: Array<Any?>): Any? {
        runCatching {
            BillingGateway.checkResult(args[0])
            val records = (args[1] as? List<*>).orEmpty()
                .filter { BillingGateway.callMethod("Purchase", it, "getPurchaseState") == 1 }
                .mapNotNull { BillingGateway.parsePurchase("", it) }
            if (records.isNotEmpty()) gateway.events.tryEmit(records)
        }
        return null
    }
}
