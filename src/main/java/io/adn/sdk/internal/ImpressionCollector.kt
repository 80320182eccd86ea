package io.adn.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes each impression into the history when impression tracking is enabled, and streams it as
 * an event when mediation tracking is enabled.
 */
internal class ImpressionCollector(
    private val handler: ImpressionUpdateHandler,
    private val listener: ImpressionListener,
) : FlowCollector<CommunicatorMessage> {
    override suspend fun emit(value: CommunicatorMessage) {
        val config = listener.settingsProvider.config
        if (config.signalFlags.hasImpressionHistory) handler.update(value)
        if (config.streaming.mediationTrackingEnabled) listener.eventDispatcher.send(value.toJson())
    }
}
