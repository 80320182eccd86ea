package io.adn.sdk.internal

import android.content.Context
import java.io.File
import java.security.MessageDigest

internal enum class ContentType { IMAGE }

/** A downloaded asset: where it is on disk and where it came from. */
internal data class Resource(val path: String, val url: String, val type: ContentType, val fromCache: Boolean)

/** The SDK's files on this device: one cache file per asset URL. */
internal class TrackingSession(val context: Context) : SdkTracker {
    /** Only http(s) URLs map to a file. */
    fun getFile(url: String): File? {
        if (!url.startsWith("http://") && !url.startsWith("https://")) return null
        val name = MessageDigest.getInstance("SHA-256").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
        return File(context.getDir("adn_assets", Context.MODE_PRIVATE), name)
    }
}

internal object TimestampProvider {
    fun currentTimestamp(): String = DateUtils.currentUtcIsoString()
}

/** Runs [block] up to [times] times, until it returns; the last failure is thrown. */
internal suspend fun <T> withRetry(times: Int, block: suspend () -> T): T {
    repeat(times - 1) { runCatching { return block() } }
    return block()
}
