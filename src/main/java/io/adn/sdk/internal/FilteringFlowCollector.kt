/*
 * Passes each PurchaseRecord on to the wrapped collector only while the purchase streaming setting
 * in filter's settings is enabled; otherwise the record is dropped.
 */
package io.adn.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringFlowCollector<T>(
    private val collector: FlowCollector<T>,
    private val filter: BillingConnector,
) : FlowCollector<PurchaseRecord> {
    override suspend fun emit(value: PurchaseRecord) {
        if (filter.sdkConfigRepository.settings.purchase.streaming.enabled) {
            collector.emit(value as T)
        }
    }
}
