/*
 * Fetches native ad creatives on the loader's own dispatcher.
 */
package io.adn.sdk.internal

import kotlinx.coroutines.withContext

internal class NativeAdRequester(private val nativeAdLoader: AdLoader) {

    @Throws(AdException::class)
    suspend fun loadNativeAd(request: AdRequest): io.adn.sdk.internal.CreativeResponse {
        val creativeResponse = withContext(nativeAdLoader.dispatcher) {
            nativeAdLoader.fetch(request)
        }
        // An empty creatives list throws NoCreativesError, so callers only ever receive responses
        // with at least one creative.
        if (creativeResponse.creatives.isEmpty()) {
            throw AdException(AdErrorCode.NoCreativesError, null)
        }

        return creativeResponse
    }
}
