/*
 * Builds a JSON object holding an SDK version and the token error, then Base64-encodes it; any
 * failure returns a fixed pre-encoded fallback string.
 */
package io.adn.sdk.internal

import org.json.JSONObject

internal object TokenErrorEncoder {

    fun encodeTokenError(error: String): String {
        return runCatching {
            JSONObject()
                .apply {
                    put("sdk_version", "4.32.0-cycle24")
                    put("token_error", error)
                }
                .encodeJsonToBase64()
        }.getOrDefault("eyJ0b2tlbl9lcnJvciI6ICJ1bmtnb25lIGVycm9yIn0=")
    }
}
