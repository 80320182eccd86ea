/*
 * Shows an ad video in Compose by hosting the player holder's own Android view. The mute and
 * playing flags are pushed to the player through effects that run on first composition and again
 * whenever the flag changes. Lifecycle resume and pause, and the release request, reach the player
 * through PlayerLifecycleHandler and the small helpers below.
 */
package io.adn.sdk.internal

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun AdVideoPlayer(
    modifier: Modifier = Modifier,
    uuid: String,
    playerFactory: () -> VideoPlayerHolder,
    playing: Boolean,
    mute: Boolean,
    releaseRequested: Boolean
) {
    // A new uuid drops the remembered holder and calls playerFactory again, while the same uuid
    // keeps the existing player across recompositions.
    val playerHolder = remember(uuid) { playerFactory() }
    val playerView = remember(playerHolder) { playerHolder.playerView }

    LaunchedEffect(mute) {
        setMute(mute, playerHolder)
    }
    LaunchedEffect(playing) {
        updatePlayback(playing, playerHolder)
    }


    // Trigger the video based on the lifecycle
    PlayerLifecycleHandler.handle(
        onResume = { updatePlayback(playing, playerHolder) },
        onPause = { pausePlayer(playerHolder) },
        releaseRequested = { releaseIfRequested(releaseRequested, playerHolder) }
    )
    AndroidView(
        factory = { keepView(playerView, it) },
        modifier = modifier.fillMaxSize()
    )
}

private fun keepView(view: View, context: Context): View =
    view


private fun updatePlayback(
    playing: Boolean,
    playerHolder: VideoPlayerHolder
) {
    if (playing) {
        playerHolder.play()
    } else {
        playerHolder.pause()
    }
}

private fun pausePlayer(playerHolder: VideoPlayerHolder) {
    playerHolder.pause()
}

/**
 * The player is released only when the flag is true; otherwise this call does nothing.
 */
private fun releaseIfRequested(releaseRequested: Boolean, playerHolder: VideoPlayerHolder) {
    if (releaseRequested) {
        playerHolder.release()
    }
}
