package io.adn.sdk.internal

import android.net.Uri

internal data class PlayVideoCommand(
    val uri: Uri,
) : PlayerCommand {

    /**
     * Members declared in the body stay out of equals, hashCode and copy. Kotlin overrides the
     * interface's Java getters as functions.
     */
    override fun getType(): CommandType = CommandType.MRAID

    override fun getName(): String = "playVideo"

    override fun toString(): String = "PlayVideo(uri=$uri)"
}
