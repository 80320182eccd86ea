/*
 * Replaces each emitted list of PurchaseRecord with the result of BillingGateway.resolvePrices for
 * mapper and PRODUCT_TYPES, then emits that result downstream cast to T.
 */
package io.adn.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

internal class MappingFlowCollector<T>(
    private val collector: FlowCollector<T>,
    private val mapper: BillingGateway,
) : FlowCollector<List<PurchaseRecord>> {
    override suspend fun emit(value: List<PurchaseRecord>) =
        collector.emit(BillingGateway.resolvePrices(mapper, value, BillingProductTypes.PRODUCT_TYPES) as T)
}
