package io.adn.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class FlushSuspendLambda(private val trackingStore: AdLoadOwner) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        trackingStore.trackingStore.flush()
    }
}
