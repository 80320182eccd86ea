package io.adn.sdk.internal.domain.management

import android.app.Activity
import android.content.Context
import io.adn.sdk.internal.common.logger.Logger
import io.adn.sdk.internal.di.modules.bidTokenHandler
import io.adn.sdk.internal.di.modules.getPublisherSignalsRepository
import io.adn.sdk.internal.di.modules.getSdkConfigsRepository
import io.adn.sdk.internal.di.modules.logSdkDebugInfoUseCase
import io.adn.sdk.internal.di.sdkComponents
import io.adn.sdk.internal.domain.handler.NoOpAdHandler
import io.adn.sdk.publisher.AdnAdPlacement
import io.adn.sdk.publisher.AdnBidTokenCallback
import io.adn.sdk.publisher.AdnFullscreenAd
import io.adn.sdk.publisher.AdnFullscreenAdListener
import io.adn.sdk.publisher.AdnInitializationCallback
import io.adn.sdk.publisher.AdnMediationType
import io.adn.sdk.publisher.AdnNativeAd
import io.adn.sdk.publisher.AdnNativeAdListener
import io.adn.sdk.publisher.inappbrowser.AdnInAppBrowserLauncher

@Suppress("TooManyFunctions")
internal object SdkManager {

    /**
     * The one initializer for this process-wide object. isInitialized, getBidToken and the ad
     * factories all read its state.
     */
    private val sdkInitializer: SdkInitializer = SdkInitializer()

    /**
     * Initialize the ADN SDK.
     */
    fun initialize(context: Context, initializationCallback: AdnInitializationCallback) {
        sdkInitializer.initialize(context, initializationCallback)
    }

    /**
     * Check whether the ADN SDK was initialized.
     */
    val isInitialized: Boolean get() = sdkInitializer.isInitialized()

    /**
     * Get the version of the ADN SDK.
     */
    fun sdkVersion(): String = "4.29.0-rc1"

    /**
     * Retrieves a bid token for the given placement.
     *
     * The token is available as a callback. In case of any internal errors when fetching the token,
     * an base64 formatted JSON string containing 2 fields: `token_error`, the associated error
     * message & `sdk_version` will be returned as a token.
     *
     * @param placement the [AdnAdPlacement] associated to the ad
     * that will be displayed.
     * @param callback called when the token is available or an internal error occurs
     */
    fun getBidToken(
        placement: AdnAdPlacement,
        callback: AdnBidTokenCallback,
    ) {
        // A new handler is built for each call. It gets the shared initializer, so the fetch sees
        // the same initialization state as isInitialized.
        bidTokenHandler(
            adPlacement = placement,
            callback = callback,
            sdkInitializer = sdkInitializer,
        ).fetch()
    }

    /**
     * Set publisher signals for ad auction.
     *
     * @param jsonString JSON string
     */
    fun setPublisherSignals(jsonString: String) = getPublisherSignalsRepository().setSignalsJson(jsonString)

    /**
     * Set publisher signals for ad auction.
     *
     * @param params Map
     */
    fun setPublisherSignals(params: Map<String, Any>) = getPublisherSignalsRepository().setSignals(params)

    /**
     * Get current SDK debug info.
     *
     * @return [String] describing the
     * current SDK status.
     */
    fun logSdkDebugInfo(): String = logSdkDebugInfoUseCase()(isInitialized)

    /**
     * Fullscreen ad to be displayed by the publisher.
     *
     * @param adPlacement the [AdnAdPlacement] associated to the ad
     * that will be displayed.
     * @param activity an [Activity]
     * @param listener a [AdnFullscreenAdListener] that will be informed of some ad events.
     */
    fun getFullscreenAdInstance(
        adPlacement: AdnAdPlacement,
        activity: Activity,
        listener: AdnFullscreenAdListener,
    ): AdnFullscreenAd = if (isInitialized) {
        sdkComponents().fullscreenAd(activity, adPlacement)
    } else {
        // Used before initialization completes, so callers still get a usable instance instead of
        // an exception.
        NoOpAdHandler()
    }.apply {
        this.listener = listener
    }

    /**
     * Native ad to be displayed by the publisher.
     *
     * @param activity an [Activity]
     * @param listener a [AdnNativeAdListener] that will be informed of some ad events.
     * @param inAppBrowserLauncher the [AdnInAppBrowserLauncher]
     * that will be used to open landing pages on a custom browser.
     */
    fun getNativeAdInstance(
        activity: Activity,
        listener: AdnNativeAdListener,
        inAppBrowserLauncher: AdnInAppBrowserLauncher?,
    ): AdnNativeAd = if (isInitialized) {
        sdkComponents().nativeAd(activity)
    } else {
        // Same fallback as for fullscreen ads when the SDK is not initialized.
        NoOpAdHandler()
    }.apply {
        this.listener = listener
        // May be null. It is assigned as given on both branches.
        this.inAppBrowserLauncher = inAppBrowserLauncher
    }

    /**
     * Enable verbose logs.
     *
     * @param isVerbose if true, enables verbose logging.
     */
    fun setIsVerbose(isVerbose: Boolean) {
        Logger.setVerbose(isVerbose)
    }

    /**
     * You can set the `TestMode` for the SDK.
     *
     * @param testing boolean to enable/disable test mode
     */
    fun setTestMode(testing: Boolean) {
        getSdkConfigsRepository().setTestMode(testing)
    }

    /**
     * Mute or unmute ads.
     *
     * @param muted boolean to mute/unmute the ad
     */
    fun setAdsMuted(muted: Boolean) {
        getSdkConfigsRepository().setAdsMuted(muted)
    }

    /**
     * Set mediation type and version.
     *
     * @param mediationType [AdnMediationType]
     * value with current mediation type and version
     */
    fun setMediationType(mediationType: AdnMediationType) {
        getSdkConfigsRepository().setMediationType(mediationType)
    }

    /**
     * Sets an SDK-wide parameter.
     *
     * @param key name of the parameter.
     * @param value value to be set.
     */
    fun setSdkParameter(key: String, value: Any) {
        getSdkConfigsRepository().setParameter(key, value)
    }
}
