/*
 * Models one diagnostic event as a kotlinx-serializable record, and SerialName maps each property
 * to a snake_case JSON key. Callers pass the values that change per event and per device. The
 * secondary constructor adds the values that stay fixed across events.
 */
package io.adn.sdk.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * The primary constructor takes every field, so decoding and copy() can carry any value. Tags are
 * JSON primitives, so each tag value can be a string, number, boolean or null and the record stays
 * flat. A LinkedHashMap passed in keeps tags in the order they were inserted. Through the
 * secondary constructor, name, schema_id, sdk_version, os_name and os_sdk_version are constants
 * and is_simulator is always false.
 */
@Serializable
data class DiagnosticEventBody(
    val id: String,
    val name: String,
    @SerialName("schema_id") val schemaId: String,
    @SerialName("created_at") val createdAt: String,
    @SerialName("event_type") val eventType: String,
    @SerialName("device_model") val deviceModel: String,
    @SerialName("app_version") val appVersion: String,
    @SerialName("bundle_id") val bundleId: String,
    @SerialName("sdk_version") val sdkVersion: String,
    @SerialName("os_version") val osVersion: String,
    @SerialName("os_name") val osName: String,
    @SerialName("os_sdk_version") val osSdkVersion: String,
    @SerialName("extra_init_debug") val extraInitDebug: String?,
    @SerialName("is_simulator") val isSimulator: Boolean,
    @SerialName("bid_id") val bidId: String?,
    @SerialName("campaign_id") val campaignId: String?,
    @SerialName("init_started") val initStarted: String?,
    @SerialName("session_id") val sessionId: String?,
    @SerialName("ad_type") val adType: String?,
    val mediation: String?,
    val tags: Map<String, JsonPrimitive>,
) {
    // Fills in the fixed schema, SDK and OS values.
    constructor(
        id: String,
        createdAt: String,
        eventType: String,
        deviceModel: String,
        appVersion: String,
        bundleId: String,
        osVersion: String,
        extraInitDebug: String?,
        bidId: String?,
        campaignId: String?,
        initStarted: String?,
        sessionId: String?,
        adType: String?,
        mediation: String?,
        tags: LinkedHashMap<String, JsonPrimitive>,
    ) : this(
        id,
        "sdk_diagnostic",
        "v0.2",
        createdAt,
        eventType,
        deviceModel,
        appVersion,
        bundleId,
        "4.32.0-cycle24",
        osVersion,
        "android",
        "36",
        extraInitDebug,
        false,
        bidId,
        campaignId,
        initStarted,
        sessionId,
        adType,
        mediation,
        tags,
    )
}
