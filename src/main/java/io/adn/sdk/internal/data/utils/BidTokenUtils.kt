/*
 * Turns an error into a base64-encoded JSON bid token holding the SDK version and the error
 * message; the AdError and Throwable overloads both pass their text into the String version.
 */
package io.adn.sdk.internal.data.utils

import io.adn.sdk.internal.common.utils.toBase64
import io.adn.sdk.internal.domain.error.AdError
import org.json.JSONObject

private const val TOKEN_ERROR = "token_error"
private const val UNKNOWN_ERROR_BASE_64 = "eyJ0b2tlbl9lcnJvciI6ICJ1bmtnb25lIGVycm9yIn0="

internal fun bidTokenError(error: AdError) = bidTokenError(error.toString())

fun bidTokenError(error: Throwable) = bidTokenError(error.message ?: "Unknown error")
/**
 * If building or encoding the JSON throws, the fixed fallback constant is returned instead.
 */
internal fun bidTokenError(error: String): String = runCatching {
    JSONObject().apply {
        put("sdk_version", "4.29.0-rc1")
        put(TOKEN_ERROR, error)
    }.toBase64()
}.getOrDefault(UNKNOWN_ERROR_BASE_64)
