package io.adn.sdk.internal

import android.net.Uri

internal object UrlUtils {
    /** The URL as a Uri, or null when it has no scheme (nothing could open it). */
    fun toUri(url: String): Uri? = runCatching { Uri.parse(url.trim()) }.getOrNull()?.takeIf { !it.scheme.isNullOrEmpty() }
}
