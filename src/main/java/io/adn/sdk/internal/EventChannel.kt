package io.adn.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Bodies waiting to be posted to the event collector, posted in order by the channel's body. */
internal class EventChannel(private val scope: CoroutineScope, private val body: EventChannelBody) {
    val eventsQueue = ArrayDeque<String>()

    fun send(eventBody: String) {
        synchronized(eventsQueue) { eventsQueue.addLast(eventBody) }
        scope.launch { body.drain(eventsQueue) }
    }
}

/** Posts the queued bodies to the tracker; a body that fails to post is dropped. */
internal class EventChannelBody(private val remoteDataSource: RemoteDataSource) {
    @Synchronized
    fun drain(queue: ArrayDeque<String>) {
        while (true) {
            val next = synchronized(queue) { queue.removeFirstOrNull() } ?: return
            runCatching { remoteDataSource.post(SdkEndpoints.trackerBaseUrl, next) }
        }
    }
}

/** Sends one event: parsed, encrypted (or, failing that, plain) and handed to the channel. */
internal class SendEventBlock(private val sender: BatchedEventSender, private val eventJson: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val event = sender.eventFactory.create(sender.payloadParser.parse(eventJson) ?: return)
        sender.eventChannel.send(sender.encryptPayload(event) ?: sender.eventBodyBuilder.build(event).toString())
    }
}
