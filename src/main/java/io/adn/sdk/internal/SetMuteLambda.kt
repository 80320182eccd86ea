/*
 * A suspend function object that, when invoked with any scope, sets the held player's mute state.
 */
package io.adn.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class SetMuteLambda(
    private val target: VideoPlayerHolder,
    private val mute: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target.setMute(mute)
    }
}
