/*
 * Converts purchase records between org.json objects and two JSON string shapes. parsePurchase and
 * toPurchaseJsonArray use the same keys, so an element produced by one can be read back by the
 * other. toPurchaseJson instead wraps one record as a named purchase event with a mapped type,
 * purchase_id in place of order_id, and no uid.
 */
package io.adn.sdk.internal

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.json.JSONArray
import org.json.JSONObject

internal object PurchaseJson {

    /**
     * uid and id are required, because getString throws JSONException when either key is missing;
     * the other fields become null when absent.
     */
    fun parsePurchase(obj: JSONObject): PurchaseRecord = PurchaseRecord(
        uid         = obj.getString("uid"),
        productId   = obj.getString("id"),
        productType = if (obj.has("type"))         obj.getString("type")         else null,
        timestampMs = if (obj.has("timestamp_ms")) obj.getLong("timestamp_ms")   else null,
        price       = if (obj.has("price"))        obj.getDouble("price")        else null,
        currency    = if (obj.has("currency"))     obj.getString("currency")     else null,
        purchaseId  = if (obj.has("order_id"))     obj.getString("order_id")     else null,
    )

    fun toPurchaseJson(record: PurchaseRecord): String =
        buildJsonObject {
            put("name", "purchase")
            putJsonObject("data") { putPurchaseFields(record) }
        }.toString()

    fun toPurchaseJsonArray(records: List<PurchaseRecord>): String {
        val arr = JSONArray()
        records.forEach { record ->
            arr.put(JSONObject().apply {
                put("uid", record.uid)
                put("id", record.productId)
                /**
                 * Null fields are left out rather than written, matching the has() checks in
                 * parsePurchase.
                 */
                record.productType?.let { put("type", it) }
                record.timestampMs?.let { put("timestamp_ms", it) }
                record.price?.let { put("price", it) }
                record.currency?.let { put("currency", it) }
                record.purchaseId?.let { put("order_id", it) }
            })
        }
        return arr.toString()
    }

    private fun JsonObjectBuilder.putPurchaseFields(record: PurchaseRecord) {
        put("id", record.productId)
        // The type is always written: "subs" gives Subscription, "inapp" gives OneTimePurchase,
        // and null or any other value gives Unknown.
        put("type", when (record.productType) {
            "subs"  -> "Subscription"
            "inapp" -> "OneTimePurchase"
            else    -> "Unknown"
        })
        record.price?.let     { put("price", it) }
        record.currency?.let  { put("currency", it) }
        record.purchaseId?.let   { put("purchase_id", it) }
        record.timestampMs?.let { put("timestamp_ms", it) }
    }
}
