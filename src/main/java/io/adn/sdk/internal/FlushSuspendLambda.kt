/*
 * A suspend function object that flushes the owner's tracking store and ignores the scope it is
 * given.
 */
package io.adn.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class FlushSuspendLambda(private val owner: AdLoadOwner) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.trackingStore.flush()
    }
}
