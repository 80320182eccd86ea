package io.adn.sdk.internal

internal enum class ContentType { IMAGE }

/** A downloaded asset: where it is on disk and where it came from. */
internal data class Resource(val path: String, val url: String, val type: ContentType, val fromCache: Boolean)

internal object TimestampProvider {
    fun currentTimestamp(): String = DateUtils.currentUtcIsoString()
}

/** Runs [block] up to [times] times, until it returns; the last failure is thrown. */
internal suspend fun <T> withRetry(times: Int, block: suspend () -> T): T {
    repeat(times - 1) { runCatching { return block() } }
    return block()
}
