package io.adn.sdk.internal

import java.util.UUID
import org.json.JSONObject

/** One event to send: the publisher's or the SDK's JSON, with its id and creation time. */
internal data class BatchEvent(val id: String, val createdAt: String, val payload: JSONObject)

/** Reads an event's JSON text; text that is not a JSON object gives null. */
internal class PayloadParser {
    fun parse(eventJson: String): JSONObject? = runCatching { JSONObject(eventJson) }.getOrNull()
}

internal class EventFactory {
    fun create(payload: JSONObject) = BatchEvent(UUID.randomUUID().toString(), DateUtils.currentUtcIsoString(), payload)
}

/** The events queued until the dispatcher's first shutdown; guarded by this object's lock. */
internal class EventLogger {
    val events = mutableListOf<String>()

    @Synchronized
    fun enqueue(eventJson: String) {
        events.add(eventJson)
    }
}
