/*
 * Suspending callable that waits for the owning handler's response.
 */
package io.adn.sdk.internal

internal class AwaitTaskLambda(private val owner: RequestHandler) {
    suspend operator fun invoke() {
        owner.awaitResponse()
    }
}
