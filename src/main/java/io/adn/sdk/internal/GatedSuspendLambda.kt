/*
 * Suspending callable that connects the owner's billing connector.
 */
package io.adn.sdk.internal

internal class GatedSuspendLambda(private val owner: AdLoadOwner) {
    suspend operator fun invoke() {
        owner.billingConnector.connect()
    }
}
