/*
 * Holds one event so that a later suspending call can push it into the owner's eventFlow.
 */
package io.adn.sdk.internal

internal class EventEmitLambda(
    private val owner: EventOwner,
    private val event: EmitEvent
) {
    suspend fun emit() {
        owner.eventFlow.emit(event)
    }
}
