/*
 * Runs session collection for an ad controller in a new coroutine of the given scope, handing all
 * five callbacks to CollectSessionLambda unchanged.
 */
package io.adn.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchCoroutine(
    private val scope: CoroutineScope,
    private val session: AdController,
    private val onStart: () -> Unit,
    private val onStop: () -> Unit,
    private val onEvent: (Any?, Any?, Any?) -> Unit,
    private val onError: (Any?) -> Unit,
    private val onCollect: (Any?, Any?) -> Unit,
) {
    suspend fun run() {
        // launch returns at once, so run() finishes before collection does, and the scope owns the
        // collection job's lifetime.
        scope.launch {
            CollectSessionLambda(
                session,
                onStart,
                onStop,
                onEvent,
                onError,
                onCollect
            ).run()
        }
    }
}
