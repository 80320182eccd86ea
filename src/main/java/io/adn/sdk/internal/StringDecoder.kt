package io.adn.sdk.internal

import android.util.Base64

@JvmField
internal val xorKey: ByteArray = byteArrayOf()

internal fun decodeXorBase64(encoded: String): String? = runCatching {
    val raw = Base64.decode(encoded, Base64.NO_WRAP)

    // Reject input that does not re-encode to the same string (non-canonical Base64).
    if (Base64.encodeToString(raw, Base64.NO_WRAP) != encoded) return null

    ByteArray(raw.size) { i -> (raw[i].toInt() xor xorKey[i % 16].toInt()).toByte() }
        .takeIf { bytes -> bytes.isNotEmpty() && bytes.all { it.toInt().let { b -> b in 0x21..0x7E } } }
        ?.toString(Charsets.US_ASCII)
}.getOrNull()
