/*
 * Runs as a suspend task that flushes the owner's tracking session and then closes it.
 */
package io.adn.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class FlushTaskLambda(private val owner: AdLoadOwner) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.trackingSession.flush()
        owner.trackingSession.close()
    }
}
