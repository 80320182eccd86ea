package io.adn.sdk.internal

import io.adn.sdk.publisher.AdnAdPlacement
import io.adn.sdk.publisher.AdnBidTokenCallback
import io.adn.sdk.publisher.AdnInitializationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first

/**
 * One getBidToken call: waits until initialization has finished, then builds the token with the
 * module's PlacementLoader, or an error token on Failure or any throwable.
 */
internal class BidTokenRequest(
    private val adPlacement: AdnAdPlacement,
    private val callback: AdnBidTokenCallback,
    private val sdkInitializer: InitializationStatusHolder,
) {
    val scope = CoroutineScope(Dispatchers.IO)

    suspend fun requestToken() {
        val token = runCatching {
            if (sdkInitializer.statusFlow.first(InitializationSuccessCheck()) == AdnInitializationStatus.Success) {
                SdkModuleProvider.sdkModule.dataModule.placementLoader.value.generateBidToken(adPlacement)
            } else {
                TokenErrorEncoder.encodeTokenError("SDK initialization failed")
            }
        }.getOrElse { TokenErrorEncoder.encodeTokenError(it.message ?: "Unknown error") }
        callback.onComplete(token)
    }
}
