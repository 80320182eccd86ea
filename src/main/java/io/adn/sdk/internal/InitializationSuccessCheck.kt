/*
 * A suspend predicate that returns true once the initialization status is either Success or
 * Failure, and false for any other status.
 */
package io.adn.sdk.internal

import io.adn.sdk.publisher.AdnInitializationStatus

internal class InitializationSuccessCheck : suspend (AdnInitializationStatus) -> Boolean {
    override suspend fun invoke(status: AdnInitializationStatus): Boolean {
        return status == AdnInitializationStatus.Success ||
                status == AdnInitializationStatus.Failure
    }
}
