/*
 * A MediaSource that holds a file path, printed by toString as Local(filePath=...).
 */
package io.adn.sdk.internal

internal data class LocalFileSource(
    val filePath: String,
) : MediaSource {

    override fun toString(): String = "Local(filePath=$filePath)"
}
