package io.adn.sdk.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The billing client's purchase updates, each list with its prices resolved. */
internal class PurchaseUpdates(private val events: Flow<Any>, private val gateway: BillingGateway) {
    @Suppress("UNCHECKED_CAST")
    suspend fun collect(collector: FlowCollector<List<PurchaseRecord>>) {
        val mapping = MappingFlowCollector(collector, gateway)
        events.collect { mapping.emit(it as List<PurchaseRecord>) }
    }
}
