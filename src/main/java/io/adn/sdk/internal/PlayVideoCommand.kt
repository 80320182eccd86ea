package io.adn.sdk.internal

import android.net.Uri

internal data class PlayVideoCommand(
    val uri: Uri,
) : PlayerCommand {

    /**
     * Properties declared in the body stay out of equals, hashCode and copy.
     */
    override val type: CommandType = CommandType.MRAID

    override val actionName: String get() = "playVideo"

    override fun toString(): String = "PlayVideo(uri=$uri)"
}
