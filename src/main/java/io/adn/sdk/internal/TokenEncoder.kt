package io.adn.sdk.internal

/** Turns a purchase token into the stable id kept in place of a missing order id. */
internal object TokenEncoder {
    fun encode(token: String): String = token.md5Hex()
}
