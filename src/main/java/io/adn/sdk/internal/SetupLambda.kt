/*
 * Prepares the owner, then runs its initializer, always in that order.
 */
package io.adn.sdk.internal

class SetupLambda(private val owner: AdLoadOwner) {
    suspend fun run() {
        owner.prepare()
        owner.initializer.initialize()
    }
}
