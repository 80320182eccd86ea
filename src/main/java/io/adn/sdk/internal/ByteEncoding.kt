package io.adn.sdk.internal

/** The plain token text: Base64 on one line, as the error token uses. */
internal object ByteEncoding {
    fun encode(bytes: ByteArray): String = bytes.encodeToBase64()
}
