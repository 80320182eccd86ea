/*
 * Connects to the billing gateway and, once connected, loads existing purchases and streams new
 * purchase updates out as publisher signals. connect does nothing unless token or streaming
 * purchase settings are enabled and the privacy info allows it. Both the connection and the load
 * are bounded by timeouts from BillingTimeouts. Failures are reported to diagnosticReporter rather
 * than thrown, and a failed connect also tries to end the billing client connection through
 * BillingGateway.callMethod.
 */
package io.adn.sdk.internal

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class BillingConnector(
    private val repository: AdRequestService,
    private val privacyRepository: PrivacyInfoHolder,
    private val purchaseEventTracker: PublisherSignalsHolder,
    private val diagnosticReporter: DiagnosticReporter,
    val sdkConfigRepository: SdkConfigRepository,
) {
    /**
     * Errors from the timed load, including a timeout, are reported as PurchaseLoadingFailure and
     * are not rethrown.
     */
    suspend fun loadPurchases() {
        runCatching {
            repository.awaitWithTimeout(BillingTimeouts.loadPurchases) { repository.load() }
        }.onFailure {
            diagnosticReporter.report(PurchaseLoadingEvent(), AdException(AdErrorCode.PurchaseLoadingFailure, it.message))
        }
    }

    suspend fun connect() {
        val purchase = sdkConfigRepository.settings.purchase

        // Either flag alone is enough to enable billing.
        val billingEnabled = purchase.tokenSettings.enabled || purchase.streaming.enabled
        if (!billingEnabled) {
            return
        }

        val privacyInfo = privacyRepository.privacyInfo
        if (!privacyInfo.isAllowed()) {
            return
        }

        runCatching {
            repository.awaitWithTimeout(BillingTimeouts.connect) { repository.billingGateway.ensureConnected() }
        }.onFailure {
            // A cancelled caller stops here, unreported.
            if (it is CancellationException) throw it
            diagnosticReporter.report(PurchaseLoadingEvent(), AdException(AdErrorCode.PurchaseConnectionFailure, it.message))
            val billingGateway = repository.billingGateway
            // Errors while ending the connection are dropped, unless they are cancellations.
            runCatching {
                BillingGateway.callMethod("BillingClient", billingGateway.billingClient, "endConnection")
            }.onFailure { error ->
                if (error is CancellationException) throw error
            }
        }.onSuccess {
            // Purchases load only after a successful connect. Load failures are reported, not
            // thrown. New purchases stream from then on, alongside the caller's later steps.
            CoroutineScope(currentCoroutineContext()).launch { streamPurchases() }
            // coroutineScope makes connect return only after the purchase load has finished or
            // been reported.
            coroutineScope { loadPurchases() }
        }
    }

    /** Each purchase update, priced, goes out as a purchase event while billing stays enabled. */
    private suspend fun streamPurchases() {
        // Each record is turned into purchase JSON and sent through the publisher signals tracker.
        // The wrapper receives this connector, which decides what passes.
        val sender = FilteringFlowCollector(FlowCollector<PurchaseRecord> {
            purchaseEventTracker.publisherSignalsTracker.send(PurchaseJson.toPurchaseJson(it))
        }, this)
        // Each emitted batch is sent record by record, and collection lasts as long as
        // purchaseUpdates keeps emitting.
        repository.billingGateway.purchaseUpdates.collect { records -> records.forEach { sender.emit(it) } }
    }
}
