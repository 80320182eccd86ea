package io.adn.sdk.publisher

/** The ad formats a bid token or an ad is requested for. */
enum class AdnAdPlacement { INTERSTITIAL, REWARDED, NATIVE }

/** The mediation the app runs the SDK under; it chooses the impression source. */
enum class AdnMediationType { MAX_ADS, LEVEL_PLAY }

/** Receives the bid token (or the encoded error token) of [AdnSdk.getBidToken]. */
fun interface AdnBidTokenCallback {
    fun onComplete(token: String)
}

/** What to load: the bid response JSON handed over by the mediation, or nothing to fetch one. */
class AdnAdRequest(val bidResponse: String? = null)

/** Why an ad failed to load or show. */
sealed class AdnAdError(val message: String) {
    data object SdkNotInitialized : AdnAdError("The SDK is not initialized")
    data object NoFill : AdnAdError("No ad to show for this request")
    data object InvalidResponse : AdnAdError("The bid response or its creative is not valid")
    data object NetworkError : AdnAdError("The bidder could not be reached")
    data object AssetError : AdnAdError("An asset of the ad could not be downloaded")
    data object NotReady : AdnAdError("The ad is not loaded, or was already shown")
    data object InternalError : AdnAdError("The ad failed for an internal reason")
}
