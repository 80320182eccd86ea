package io.adn.sdk.internal

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Date texts of the payloads: ISO 8601 in UTC, and in the device's zone with its offset. */
internal object DateUtils {
    val timestampFormat: DateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    val localDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

    fun currentUtcIsoString(): String = utcIsoString(Date())

    fun utcIsoString(date: Date): String = synchronized(timestampFormat) { timestampFormat.format(date) }
}
