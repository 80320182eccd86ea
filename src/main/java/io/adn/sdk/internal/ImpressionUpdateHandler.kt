package io.adn.sdk.internal

/** Records each impression in the listener's history. */
internal class ImpressionUpdateHandler(private val listener: ImpressionListener) {
    fun update(message: CommunicatorMessage) = listener.historyRepository.record(message)
}
