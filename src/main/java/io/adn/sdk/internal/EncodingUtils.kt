/*
 * Encoding helpers that Base64-encode JSON objects and byte arrays without line breaks, and
 * produce an uppercase hex MD5 digest of a string.
 */
package io.adn.sdk.internal

import android.util.Base64
import java.security.MessageDigest
import org.json.JSONObject

internal fun JSONObject.encodeJsonToBase64(): String = toString().toByteArray().encodeToBase64()

internal fun ByteArray.encodeToBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)

internal fun String.md5Hex(): String {
  val digest = MessageDigest.getInstance("MD5")
  val bytes = digest.digest(toByteArray())
  val hexChars = CharArray(bytes.size * 2)
  for (i in bytes.indices) {
    // Masking with 0xFF turns a signed byte such as -1 into 255, so its nibbles 15 and 15 give
    // "FF".
    val value = bytes[i].toInt() and 0xFF
    hexChars[i * 2] = HEX_DIGITS[value ushr 4]
    hexChars[i * 2 + 1] = HEX_DIGITS[value and 0x0F]
  }
  return String(hexChars)
}

private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
