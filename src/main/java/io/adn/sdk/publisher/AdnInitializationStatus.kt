package io.adn.sdk.publisher

/** Where [AdnSdk.initialize] stands; the names are printed in the SDK's logs. */
enum class AdnInitializationStatus { NotInitialized, Initializing, Success, Failure }

/** Told once with the result of [AdnSdk.initialize]. */
fun interface AdnInitializationCallback {
    fun onCompletion(status: AdnInitializationStatus)
}
