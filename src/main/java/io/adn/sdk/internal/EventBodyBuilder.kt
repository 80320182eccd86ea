package io.adn.sdk.internal

import android.content.Context
import org.json.JSONObject

/** The body posted for one event: the event with the SDK and app it comes from. */
internal class EventBodyBuilder(private val context: Context) {
    fun build(event: BatchEvent): JSONObject = JSONObject()
        .put("id", event.id)
        .put("created_at", event.createdAt)
        .put("sdk_version", "4.32.0-cycle24")
        .put("bundle_id", context.packageName)
        .put("os_name", "android")
        .put("event", event.payload)
}
