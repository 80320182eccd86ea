/*
 * Converts a JSON token payload into serialized Analytics.AnalyticsData bytes plus per-key error
 * text. convertToProto resolves each top-level key to a schema field and passes it to putField,
 * which sends repeated fields element by element to toMessage and single fields to toValue.
 * toValue coerces each value by the field's Java type, and toMessage walks nested keys back
 * through putField or builds a Struct. mismatch throws, and the nearest putField catches the
 * exception, so a bad value drops only its own field.
 */
package adn.analytics

import com.google.protobuf.Descriptors.FieldDescriptor
import com.google.protobuf.Descriptors.FieldDescriptor.JavaType
import com.google.protobuf.ListValue
import com.google.protobuf.Message
import com.google.protobuf.NullValue
import com.google.protobuf.Struct
import com.google.protobuf.Value
import org.json.JSONArray
import org.json.JSONObject

private const val ID = "id"
private const val TYPE = "type"
private const val CPM = "cpm"
private const val CURRENCY = "currency"
private const val CREA_ID = "crea_id"
private const val IS_SHOWN = "is_shown"
private const val IS_CLICKED = "is_clicked"

private const val LIFETIME_REVENUE = "lifetime_revenue"
private const val DOWNLOADED_SIZE = "downloaded_size"
private const val DOWNLOAD_SUCCESS = "download_success"
private const val NETWORK = "network"
private const val AD_NETWORK = "ad_network"
private const val REVIEW_CREA_ID = "review_crea_id"
private const val PROMOTED_APP_ID = "promoted_app_id"
private const val IS_SKIPPED = "is_skipped"
private const val PURCHASE_ID = "purchase_id"
private const val TERRIBLE_FRAMES = "terrible_frames"
private const val PRICE = "price"
private const val CAMPAIGN = "campaign"
private const val BAD_FRAMES = "bad_frames"
private const val COST_CURRENCY = "cost_currency"
private const val COST_TYPE = "cost_type"
private const val DURATION = "duration"
private const val COST_AMOUNT = "cost_amount"
private const val RV = "rv"
private const val FS = "fs"
private const val DOWNLOAD_DURATION = "download_duration"
private const val PLACEMENT = "placement"
private const val CUMULATIVE_REVENUE = "cumulative_revenue"
private const val DATE = "date"
private const val TIMESTAMP_MS = "timestamp_ms"

/** The nested-object keys the converter accepts inside the token's objects and arrays. */
private val NESTED_KEYS = setOf(
    ID, TYPE, CPM, CURRENCY, CREA_ID, IS_SHOWN, IS_CLICKED, LIFETIME_REVENUE, DOWNLOADED_SIZE,
    DOWNLOAD_SUCCESS, NETWORK, AD_NETWORK, REVIEW_CREA_ID, PROMOTED_APP_ID, IS_SKIPPED, PURCHASE_ID,
    TERRIBLE_FRAMES, PRICE, CAMPAIGN, BAD_FRAMES, COST_CURRENCY, COST_TYPE, DURATION, COST_AMOUNT,
    RV, FS, DOWNLOAD_DURATION, PLACEMENT, CUMULATIVE_REVENUE, DATE, TIMESTAMP_MS,
)

/** The encoded message and one entry per key or value that could not be mapped. */
class ProtoConversionResult(val protobufByteArray: ByteArray, val errors: List<String>)

/**
 * Turns a token payload into an [Analytics.AnalyticsData]. Top-level keys are [FeatureKey] keys and
 * nested keys the constants above; both are the field names of the schema. A key or value that
 * cannot be mapped is listed in errors and skipped, and the rest still converts. Nothing throws.
 */
object AdnDataConverter {
    // A key fails as unknown when FeatureKey.fromKey returns null or when the schema has no field
    // of that name. The returned bytes hold every field that did convert.
    fun convertToProto(json: JSONObject): ProtoConversionResult {
        val errors = mutableListOf<String>()
        val builder = Analytics.AnalyticsData.newBuilder()
        for (key in json.keys()) {
            val field = FeatureKey.fromKey(key)?.let { builder.descriptorForType.findFieldByName(it.key) }
            if (field == null) errors += "$key: unknown key" else putField(builder, field, json.opt(key), key, errors)
        }
        return ProtoConversionResult(builder.build().toByteArray(), errors)
    }

    // Because runCatching is inline, the return inside it leaves putField itself, so a null or
    // JSON null value sets nothing and records no error. In a repeated field, the first failing
    // element ends the loop, and the elements already added stay.
    private fun putField(builder: Message.Builder, field: FieldDescriptor, raw: Any?, path: String, errors: MutableList<String>) {
        runCatching {
            // Maps and collections from the publisher's signals become JSON objects and arrays.
            val value = JSONObject.wrap(raw)
            if (value == null || value == JSONObject.NULL) return
            if (field.isRepeated) {
                val items = value as? JSONArray ?: mismatch(field, value)
                for (i in 0 until items.length()) {
                    builder.addRepeatedField(field, toMessage(builder.newBuilderForField(field), items.get(i), "$path[$i]", errors))
                }
            } else {
                builder.setField(field, toValue(builder, field, value, path, errors))
            }
        }.onFailure { errors += "$path: ${it.message}" }
    }

    // The elvis applies to the whole when, so any branch that yields null becomes a mismatch. Java
    // types such as FLOAT, ENUM and BYTE_STRING reach that mismatch through the else branch.
    private fun toValue(builder: Message.Builder, field: FieldDescriptor, value: Any, path: String, errors: MutableList<String>): Any =
        when (field.javaType) {
            // The number 5 gives "5" and the array [1,2] gives "[1,2]", while a JSONObject yields
            // null and so a mismatch.
            JavaType.STRING -> value.takeIf { it is String || it is Number || it is Boolean || it is JSONArray }?.toString()
            // Any non-zero number counts as true, so 0.5 gives true, while the text "true" is
            // neither a Number nor a Boolean and fails.
            JavaType.BOOLEAN -> if (value is Number) value.toDouble() != 0.0 else value as? Boolean
            // toIntExact throws ArithmeticException past the Int range, so a value of 3000000000
            // is recorded as an error for this path.
            JavaType.INT -> Math.toIntExact(wholeNumber(field, value))
            // wholeNumber takes the number 3.0 as 3 but rejects 3.5, since 3.5 truncates to 3 and
            // 3.0 differs from 3.5. The text "3.0" fails because toLongOrNull parses no fractions.
            JavaType.LONG -> wholeNumber(field, value)
            // The text " 2.5 " gives 2.5, while text like "abc" throws NumberFormatException,
            // which putField records.
            JavaType.DOUBLE -> if (value is String) value.trim().toDouble() else (value as? Number)?.toDouble()
            JavaType.MESSAGE -> toMessage(builder.newBuilderForField(field), value, path, errors)
            else -> null
        } ?: mismatch(field, value)

    private fun toMessage(builder: Message.Builder, value: Any, path: String, errors: MutableList<String>): Message {
        val obj = value as? JSONObject ?: mismatch(null, value)
        // A Struct field takes every key of the object without checking it against NESTED_KEYS.
        if (builder is Struct.Builder) return toStructValue(obj).structValue
        for (key in obj.keys()) {
            val field = if (key in NESTED_KEYS) builder.descriptorForType.findFieldByName(key) else null
            // Paths grow across recursion, so an unlisted key x inside the first element of a
            // repeated key k is reported as "k[0].x: unknown key".
            if (field == null) errors += "$path.$key: unknown key" else putField(builder, field, obj.opt(key), "$path.$key", errors)
        }
        return builder.build()
    }

    // All numbers become doubles, so the long 9007199254740993 is stored as 9007199254740992. A
    // JSON null inside an array or object is kept as a null value rather than dropped.
    private fun toStructValue(value: Any?): Value =
        Value.newBuilder().apply {
            when (value) {
                null, JSONObject.NULL -> nullValue = NullValue.NULL_VALUE
                is Boolean -> boolValue = value
                is Number -> numberValue = value.toDouble()
                is String -> stringValue = value
                is JSONArray -> listValue = ListValue.newBuilder()
                    .addAllValues((0 until value.length()).map { toStructValue(value.get(it)) }).build()
                is JSONObject -> structValue = Struct.newBuilder()
                    .putAllFields(value.keys().asSequence().associateWith { toStructValue(value.get(it)) }).build()
                else -> mismatch(null, value)
            }
        }.build()

    /** Text such as "07" gives 7; a fraction or anything else is a mismatch. */
    private fun wholeNumber(field: FieldDescriptor, value: Any): Long =
        when (value) {
            is Boolean -> if (value) 1L else 0L
            is String -> value.trim().toLongOrNull()
            is Number -> value.toDouble().let { d -> d.toLong().takeIf { it.toDouble() == d } }
            else -> null
        } ?: mismatch(field, value)

    // Returning Nothing lets every elvis here end in this throw. The message reads like "cannot
    // map String abc to INT", or ends in "a message" when no field is given.
    private fun mismatch(field: FieldDescriptor?, value: Any): Nothing =
        throw IllegalArgumentException(
            "cannot map ${value.javaClass.simpleName} $value to ${field?.javaType ?: "a message"}",
        )
}
