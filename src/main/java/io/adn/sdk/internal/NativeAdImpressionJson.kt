/*
 * Serializes a mediation impression message into a JSON string for the native side. The result has
 * the shape {"name":"native_ad_impression","data":{...}}. Optional fields are omitted entirely
 * when null rather than written as JSON null.
 */
package io.adn.sdk.internal

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

internal fun CommunicatorMessage.toJson(): String {
    return buildJsonObject {
        put("name", "native_ad_impression")
        putJsonObject("data") {
            putMediationFields(this@toJson)
        }
    }.toString()
}

private fun JsonObjectBuilder.putMediationFields(impression: CommunicatorMessage) {
    // Exhaustive when: adding a MediationProvider value stops compilation until it gets a string
    // here.
    val mediationValue = when (impression.mediationProvider) {
        MediationProvider.MAX -> "max"
        MediationProvider.LEVELPLAY -> "levelplay"
    }
    put("mediation", mediationValue)
    impression.adNetwork?.let { put("network_name", it) }
    val adunitFormat = when (impression.adFormat) {
        AdUnitFormat.Fullscreen -> "Fullscreen"
        // The rewarded format is written with a space, as "Rewarded Video".
        AdUnitFormat.RewardedVideo -> "Rewarded Video"
    }
    put("adunit_format", adunitFormat)
    // Revenue is widened to Double, so it is written as a JSON number whatever its numeric type.
    impression.revenue?.let { put("publisher_revenue", it.toDouble()) }
    impression.precision?.let { put("precision", it) }
    impression.country?.let { put("country", it) }
}
