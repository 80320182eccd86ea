/*
 * Starts impression listening for an ad-load owner. After the config and gate checks and
 * preparation, it starts the impression communicator, then either collects its flow on success or
 * reports each kind of failure as an SdkError.
 */
package io.adn.sdk.internal

import io.adn.sdk.publisher.AdnMediationType

class ImpressionStartLambda(private val owner: AdLoadOwner) {
    suspend fun run() {
        val listener = owner.impressionListener
        val config = listener.settingsProvider.config
        // Returns unless at least one of the two config flags is on.
        if (!config.signalFlags.hasImpressionHistory && !config.streaming.mediationTrackingEnabled) return
        // Preparation and the communicator start run only after the gate condition is met.
        if (!listener.gate.condition.isMet()) return
        listener.preparer.prepare()
        // With the default source tag under MAX mediation, a decode error is reported with no
        // mediation version, and listening still continues.
        if (config.sourceTag == DefaultSourceTag && listener.settingsProvider.settings.mediationType == AdnMediationType.MAX_ADS) {
            listener.errorReporter.report(
                ImpressionListeningEvent(null),
                SdkError(ErrorType.ImpressionTopicDecodeError, null)
            )
        }
        when (val result = listener.impressionSource.communicator.start()) {
            CommunicatorSuccess -> {
                // collect suspends until the flow completes, so run() does not return while
                // impressions keep arriving.
                listener.impressionSource.communicator.flow
                    .collect(ImpressionCollector(ImpressionUpdateHandler(listener), listener))
            }
            is CommunicatorNotFoundResult -> {
                listener.errorReporter.report(
                    ImpressionListeningEvent(result.mediationVersion),
                    SdkError(ErrorType.ImpressionSourceNotFound, null)
                )
            }
            is FailedMediationResult -> {
                listener.errorReporter.report(
                    ImpressionListeningEvent(result.mediationVersion),
                    SdkError(ErrorType.ImpressionSourceError, result.cause.toString())
                )
            }
            // An idle source is neither collected nor reported.
            SourceIdle -> Unit
        }
    }
}
