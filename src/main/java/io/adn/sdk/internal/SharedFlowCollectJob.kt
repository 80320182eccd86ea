/*
 * A coroutine body that passes each item emitted on the shared flow to the handler through an
 * EventStreamCollector. Collecting a shared flow never completes, so it runs until its scope is
 * cancelled.
 */
package io.adn.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SharedFlowCollectJob(
    private val sharedFlow: MutableSharedFlow<Any>,
    private val collector: EventStreamHandler
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sharedFlow.collect(EventStreamCollector(collector))
    }
}
