package io.adn.sdk.publisher

import android.app.Activity
import android.content.Context
import android.util.Log

import io.adn.sdk.internal.AdEventTracker
import io.adn.sdk.internal.AdCacheAdapter
import io.adn.sdk.internal.AdInteractionController
import io.adn.sdk.internal.AdLoadOwner
import io.adn.sdk.internal.AdLoaderAdapter
import io.adn.sdk.internal.AdLoadingController
import io.adn.sdk.internal.AdPlacementRules
import io.adn.sdk.internal.AdRequestCoordinator
import io.adn.sdk.internal.AdRequestFactory
import io.adn.sdk.internal.AdSessionTracker
import io.adn.sdk.internal.AppContextProvider
import io.adn.sdk.internal.BidTokenRequest
import io.adn.sdk.internal.BillingConnector
import io.adn.sdk.internal.logDebug
import io.adn.sdk.internal.EventSink
import io.adn.sdk.internal.NativeAdImpl
import io.adn.sdk.internal.NativeAdRequester
import io.adn.sdk.internal.PublisherSignalsHolder
import io.adn.sdk.internal.SdkComponentHolder
import io.adn.sdk.internal.SdkGateway
import io.adn.sdk.internal.SdkLogger
import io.adn.sdk.internal.SdkModuleProvider
import io.adn.sdk.internal.SdkRepositories
import io.adn.sdk.internal.TcfMode
import io.adn.sdk.internal.ThrowableMessages
import io.adn.sdk.internal.UninitializedNativeAd
import io.adn.sdk.publisher.inappbrowser.AdnInAppBrowserLauncher

import kotlin.jvm.JvmStatic
import kotlinx.coroutines.launch

/**
 * Main entry point for the ADN SDK.
 *
 * This object provides static methods for SDK initialization, ad creation, and configuration
 * management. It acts as the primary facade for all public SDK functionality.
 *
 * ### Key Responsibilities:
 * - Initialize the ADN SDK with application context
 * - Create and return ad instances for different ad formats
 * - Manage SDK-wide configuration settings
 * - Handle publisher signals and integration parameters
 * - Generate bid tokens
 */
object AdnSdk {

    /**
     * Generates a bid token for the given ad placement.
     *
     * The result is delivered asynchronously through the provided callback.
     * If the SDK is not enabled, the callback immediately receives an empty string.
     *
     * @param adPlacement The ad placement the token is requested for
     * @param callback    The callback to notify once the token generation has finished.
     */
    @JvmStatic
    public fun getBidToken(
        adPlacement: AdnAdPlacement,
        callback: AdnBidTokenCallback,
    ) {
        // When the SDK is disabled, the empty token is delivered synchronously on the calling
        // thread and no request is created.
        if (!SdkGateway.isEnabled) {
            callback.onComplete("")
            return
        }
        val bidTokenRequest =
            BidTokenRequest(
                adPlacement = adPlacement,
                callback = callback,
                sdkInitializer = SdkGateway.sdkInitializer,
            )
        // The token is produced inside the request's own scope, so getBidToken returns before the
        // callback fires.
        bidTokenRequest.scope.launch { bidTokenRequest.requestToken() }
    }

    /**
     * Creates an interstitial ad instance for the specified activity and listener.
     *
     * If the SDK is not yet initialized, this method returns a placeholder implementation.
     *
     * @param activity The current activity context for displaying the ad
     * @param listener The listener to receive ad event callbacks (non-nullable)
     * @return An interstitial ad instance configured with the provided parameters
     */
    @JvmStatic
    public fun getInterstitialAdInstance(
        activity: Activity,
        listener: AdnFullscreenAdListener,
    ): AdnFullscreenAd =
        if (SdkGateway.isInitialized) {
            // The fullscreen path differs only in the placement passed here; the rewarded variant
            // passes REWARDED.
            SdkComponentHolder
                .getSdkModule()
                .createFullscreenAd(
                    activity = activity,
                    placement = AdnAdPlacement.INTERSTITIAL,
                )
        } else {
            // The placeholder is also returned as AdnFullscreenAd, so UninitializedNativeAd must
            // implement both ad interfaces. The listener is attached on either branch through
            // apply.
            UninitializedNativeAd()
        }.apply { setListener(listener) }

    /**
     * Creates a native ad instance for the specified activity and listener.
     *
     * If the SDK is not yet initialized, this method returns a placeholder implementation.
     *
     * @param activity The current activity context for displaying the ad
     * @param listener The listener to receive ad event callbacks (non-nullable)
     * @param inAppBrowserLauncher The in-app browser launcher.
     * @return A native ad instance configured with the provided parameters
     */
    @JvmStatic
    public fun getNativeAdInstance(
        activity: Activity,
        listener: AdnNativeAdListener,
        inAppBrowserLauncher: AdnInAppBrowserLauncher? = null,
    ): AdnNativeAd {
        // Unlike fullscreen ads, the native ad assembles its own request from the module's parts.
        val ad: AdnNativeAd =
            if (SdkGateway.isInitialized) {
                val sdkModule = SdkModuleProvider.sdkModule
                // The builder is set to NATIVE before createAdRequest reads it. The same builder
                // is also passed to NativeAdImpl.
                val adRequestBuilder =
                    sdkModule.requestModule.newBuilder().apply {
                        placement(AdnAdPlacement.NATIVE)
                    }
                val adRequest =
                    sdkModule.createAdRequest(
                        config = sdkModule.dataModule.requestConfig.value,
                        builder = adRequestBuilder,
                    )
                // Both requesters wrap the same adLoader value.
                val adNativeRequester = NativeAdRequester(nativeAdLoader = sdkModule.loaderModule.adLoader.value)
                val adNativeS2SRequester = AdLoaderAdapter(adLoader = sdkModule.loaderModule.adLoader.value)

                NativeAdImpl(
                    activity = activity,
                    adRequest = adRequest,
                    adRequester = adNativeRequester,
                    adNativeS2SRequester = adNativeS2SRequester,
                    adRequestBuilder = adRequestBuilder,
                )
            } else {
                UninitializedNativeAd()
            }
        // The listener and the launcher are set on both the real ad and the placeholder; a null
        // launcher is passed through unchanged.
        ad.setListener(listener)
        ad.setInAppBrowserLauncher(inAppBrowserLauncher)
        return ad
    }

    /**
     * Creates a rewarded ad instance for the specified activity and listener.
     *
     * If the SDK is not yet initialized, this method returns a placeholder implementation.
     *
     * @param activity The current activity context for displaying the ad
     * @param listener The listener to receive ad event callbacks (non-nullable)
     * @return A rewarded ad instance configured with the provided parameters
     */
    @JvmStatic
    public fun getRewardedAdInstance(
        activity: Activity,
        listener: AdnFullscreenAdListener,
    ): AdnFullscreenAd =
        if (SdkGateway.isInitialized) {
            SdkComponentHolder
                .getSdkModule()
                .createFullscreenAd(
                    activity = activity,
                    placement = AdnAdPlacement.REWARDED,
                )
        } else {
            UninitializedNativeAd()
        }.apply { setListener(listener) }

    /**
     * Retrieves the current version of the ADN SDK.
     *
     * @return The version string of the ADN SDK.
     */
    @JvmStatic
    public fun getVersion(): String = "4.32.0-cycle24"

    /**
     * Initializes the ADN SDK with the provided application context and completion callback.
     *
     * This method must be called before the retrieval of any ad instance.
     * @param context The application context, typically `applicationContext` from Application class.
     * @param initializationCallback the callback to execute once SDK initialization finishes.
     */
    @JvmStatic
    public fun initialize(
        context: Context,
        initializationCallback: AdnInitializationCallback,
    ): Unit =
        if (!SdkGateway.isEnabled) {
            // When disabled, the result is reported as Failure without touching the initializer
            // status.
            initializationCallback.onCompletion(AdnInitializationStatus.Failure)
        } else {
            SdkGateway.sdkInitializer.run {
                // Any status other than NotInitialized short-circuits here. A second call during
                // Initializing gets Initializing back, and a call after Success or Failure gets
                // that result, so a Failure is reported again rather than retried.
                if (status.get() != AdnInitializationStatus.NotInitialized) {
                    initializationCallback.onCompletion(status.get())
                } else {
                    if (SdkLogger.isVerbose) {
                        Log.v("[AdnSdk]", "SDK initializing...")
                    }
                    logDebug("SDK initializing...")

                    // Initializing is published before the work starts, so a call that arrives
                    // meanwhile takes the short-circuit above instead of starting a second
                    // initialization.
                    status.set(AdnInitializationStatus.Initializing)
                    statusFlow.value = AdnInitializationStatus.Initializing
                    // Any throwable from SdkComponentHolder.initialize is caught here. The caller
                    // sees it only as Failure through the callback.
                    val initResult =
                        runCatching {
                            SdkComponentHolder.initialize(context)
                            AdnInitializationStatus.Success
                        }
                    val error = initResult.exceptionOrNull()
                    if (error != null && ThrowableMessages.getThrowableMessage("SdkInitializer", "tag", error, "throwable") == null) {
                        error.toString()
                    }
                    // This is Success when SdkComponentHolder.initialize returned normally and
                    // Failure when it threw.
                    val result = initResult.getOrDefault(AdnInitializationStatus.Failure)

                    // Status and flow are updated before the callback runs, so an initialize call
                    // made from inside the callback gets the final result instead of starting
                    // over.
                    status.set(result)
                    statusFlow.value = result
                    initializationCallback.onCompletion(result)

                    val logMessage = "SDK initialization completed: $result"
                    if (SdkLogger.isVerbose) {
                        Log.v("[AdnSdk]", logMessage)
                    }
                    logDebug(logMessage)

                    // The loading pipeline is built only after Success and after the callback has
                    // run. Because of the status guard, this block runs at most once per
                    // initializer.
                    if (result == AdnInitializationStatus.Success) {
                        SdkModuleProvider.sdkModule.run {
                            // This single builder is handed to the coordinator, request factory,
                            // interaction controller and load owner, so they all work from the
                            // same instance.
                            val adRequestBuilder = requestModule.newBuilder()
                            val sessionTracker = trackingModule.newTracker()
                            val adSessionTracker =
                                AdSessionTracker(
                                    adSessionRepository = dataModule.adSessionRepository.value,
                                )
                            val adCacheAdapter =
                                AdCacheAdapter(
                                    adCacheManager = dataModule.adCacheManager.value,
                                )
                            val appContextProvider =
                                AppContextProvider(
                                    context = appModule.context,
                                )
                            val adRequestCoordinator =
                                AdRequestCoordinator(
                                    appContextProvider = appContextProvider,
                                    adRepository = dataModule.adRepository.value,
                                    adRequestBuilder = adRequestBuilder,
                                )
                            val adRequestFactory =
                                AdRequestFactory(
                                    adRequestStore = dataModule.adRequestStore.value,
                                    adResourceRepository = dataModule.adResourceRepository.value,
                                    adRequestBuilder = adRequestBuilder,
                                )
                            val loadingController =
                                AdLoadingController(
                                    imageCache = dataModule.imageCache.value,
                                    placementRepository = dataModule.placementRepository.value,
                                    impressionStore = dataModule.impressionStore.value,
                                )
                            val billingConnector =
                                BillingConnector(
                                    repository = dataModule.adRequestService.value,
                                    privacyRepository = dataModule.privacyInfoHolder.value,
                                    purchaseEventTracker =
                                        PublisherSignalsHolder(
                                            publisherSignalsTracker = requestModule.eventDispatcher.value,
                                        ),
                                    diagnosticReporter = dataModule.diagnosticReporter.value,
                                    sdkConfigRepository = SdkRepositories.sdkConfigLazy.value,
                                )
                            val adInteractionController =
                                AdInteractionController(
                                    fullscreenAdLoader = dataModule.fullscreenAdLoader.value,
                                    impressionTracker = dataModule.impressionTracker.value,
                                    adPlacementRules =
                                        AdPlacementRules(
                                            impressionTracker = dataModule.impressionTracker.value,
                                            placementConfig = requestModule.placementConfig.value,
                                            sdkConfigRepository = SdkRepositories.sdkConfigLazy.value,
                                        ),
                                    privacyInfoHolder = dataModule.privacyInfoHolder.value,
                                    adRequestBuilder = adRequestBuilder,
                                    sdkConfigRepository = SdkRepositories.sdkConfigLazy.value,
                                )
                            val adLoadOwner =
                                AdLoadOwner(
                                    usageTracker = sessionTracker,
                                    adSessionTracker = adSessionTracker,
                                    adCacheAdapter = adCacheAdapter,
                                    adRequestCoordinator = adRequestCoordinator,
                                    adRequestFactory = adRequestFactory,
                                    loadingController = loadingController,
                                    billingConnector = billingConnector,
                                    sdkTracker = dataModule.sdkTracker.value,
                                    sdkConfigRepository = SdkRepositories.sdkConfigLazy.value,
                                    adEventTracker =
                                        AdEventTracker(
                                            adRequestStore = dataModule.adRequestStore.value,
                                        ),
                                    eventDispatcher = requestModule.eventDispatcher.value,
                                    adInteractionController = adInteractionController,
                                    adRequestBuilder = adRequestBuilder,
                                )
                            // start runs in the owner's scope, so initialize returns without
                            // waiting for it.
                            adLoadOwner.scope.launch { adLoadOwner.start() }
                        }
                    }
                }
            }
        }

    /**
     * Checks if the ADN SDK has been successfully initialized.
     *
     * @return true if the SDK is initialized and ready to use, false otherwise.
     */
    @JvmStatic
    public fun isInitialized(): Boolean = SdkGateway.isInitialized

    /**
     * Builds a text summary of the SDK state, configuration and publisher signals.
     *
     * @return The summary, one entry per line.
     */
    @JvmStatic
    public fun logSdkDebugInfo(): String {
        // Both lazy repositories are read before the initialization check, so config and signals
        // are included even when the SDK is not initialized.
        val publisherSignals = SdkRepositories.publisherSignalsLazy.value
        val sdkConfig = SdkRepositories.sdkConfigLazy.value

        return buildString {
            appendLine("===== ADN SDK INFO =====")
            appendLine("SDK Version: ${getVersion()}")

            if (SdkGateway.isInitialized) {
                appendLine("Initialization: SUCCESS")
                // The privacy info is read only after initialization, since it comes from the SDK
                // module.
                val privacyInfo = SdkComponentHolder.getSdkModule().dataModule.privacyInfoHolder.value.privacyInfo.text
                appendLine("Privacy Info: $privacyInfo")
            } else {
                appendLine("Initialization: NOT INITIALIZED")
            }
            appendLine("Mediation Type: ${sdkConfig.settings.mediationType}")
            appendLine("Test Mode Enabled: ${sdkConfig.settings.testMode}")
            appendLine("TCF Mode: ${sdkConfig.settings.tcfConfig.tcfMode}")
            appendLine("Self Attribution Enabled: ${sdkConfig.settings.tcfConfig.selfAttribution}")
            appendLine("Purchase Token Enabled: ${sdkConfig.settings.purchase.tokenSettings.enabled}")
            appendLine("Purchase Streaming Enabled: ${sdkConfig.settings.purchase.streaming.enabled}")
            // The raw JSON and the key-value map are separate stores, written by the two
            // setPublisherSignals overloads, so both are listed.
            appendLine("Publisher Signals (JSON): ${publisherSignals.store.json}")
            publisherSignals.store.values.entries.forEach { (key, value) ->
                appendLine("Publisher Signal [$key]: $value")
            }
            appendLine("========================")
        }
    }

    /**
     * Sends a publisher signals event. Before initialization the event goes to a fallback dispatcher.
     *
     * @param eventJson The event in JSON format
     */
    @JvmStatic
    public fun sendPublisherSignalsEvent(eventJson: String) {
        // The dispatcher is chosen on each call. Until initialization, events go to
        // EventSink.SIGNAL_SINK.
        val eventDispatcher =
            if (SdkGateway.isInitialized) {
                SdkModuleProvider.sdkModule.requestModule.eventDispatcher.value
            } else {
                EventSink.SIGNAL_SINK
            }
        eventDispatcher.send(eventJson)
    }

    /**
     * Intended to enable or disable ad muting throughout the SDK; currently has no effect.
     *
     * @param muted Whether to mute all ads
     */
    @JvmStatic
    public fun setAdsMuted(muted: Boolean) {
        // Muting is not applied; only the settings are accessed.
        SdkRepositories.sdkConfigLazy.value.settings
    }

    /**
     * Sets the mediation type for the SDK.
     *
     * @param mediationType The desired mediation type
     */
    @JvmStatic
    public fun setMediationType(mediationType: AdnMediationType) {
        // The setters below write to the repositories without checking initialization, so they can
        // be called before initialize.
        SdkGateway.sdkInitializer.run {
            SdkRepositories.sdkConfigLazy.value.apply {
                settings.run {
                    this.mediationType = mediationType
                }
            }
        }
    }

    /**
     * Sets the publisher signals in JSON format.
     * @param jsonString The JSON formatted string containing publisher signals
     */
    @JvmStatic
    public fun setPublisherSignals(jsonString: String) {
        SdkGateway.sdkInitializer.run {
            SdkRepositories.publisherSignalsLazy.value.apply {
                store.json = jsonString
            }
        }
    }

    /**
     * Sets or updates multiple publisher signals from a map of key-value pairs.
     * If a signal already exists with the same key, the value will be replaced.
     * @param signals The map of publisher signals where keys are signal identifiers and values are any data type.
     */
    @JvmStatic
    public fun setPublisherSignals(signals: Map<String, Any>) {
        // putAll replaces values for keys that already exist and keeps all other keys. The JSON
        // store is not touched.
        SdkGateway.sdkInitializer.run {
            SdkRepositories.publisherSignalsLazy.value.apply {
                store.values.putAll(signals)
            }
        }
    }

    /**
     * Sets the global context for publisher signals.
     *
     * @param signalsContext A string representing the context(s) for publisher signals.
     */
    @JvmStatic
    public fun setPublisherSignalsContext(signalsContext: String) {
        SdkGateway.sdkInitializer.run {
            SdkRepositories.publisherSignalsLazy.value.apply {
                // The cache is reset whenever the context changes, so a value built for the old
                // context is not kept.
                store.context = signalsContext
                cache = null
            }
        }
    }

    /**
     * Sets a runtime SDK configuration parameter.
     *
     * Supported keys:
     * - "tcf_mode": Int or numeric String; an unknown code falls back to Enabled
     * - "enable_self_attribution_tracking": Boolean
     * - "pptfe": Boolean
     *
     * Unsupported keys and values of an unsupported type are ignored.
     *
     * @param key   The SDK parameter key.
     * @param value The value to apply for the given key.
     */
    @JvmStatic
    public fun setSdkParameter(
        key: String,
        value: Any,
    ) {
        SdkGateway.sdkInitializer.run {
            SdkRepositories.sdkConfigLazy.value.apply {
                val settings = settings

                when (key) {
                    "tcf_mode" -> {
                        // A non-numeric string or any other type gives null, and the mode is then
                        // left unchanged. For example, "3" and 3 are treated alike, while "abc" is
                        // ignored.
                        val tcfCode =
                            when (value) {
                                is Int -> value
                                is String -> value.toIntOrNull()
                                else -> null
                            }
                        tcfCode?.let {
                            // A numeric code that matches no entry in TcfMode.modes still changes
                            // the mode, to Enabled.
                            settings.tcfConfig.tcfMode =
                                TcfMode.modes.find { it.code == tcfCode } ?: TcfMode.Enabled
                        }
                    }

                    "enable_self_attribution_tracking" -> {
                        // Only a real Boolean is accepted; the string "true" is ignored.
                        if (value is Boolean) settings.tcfConfig.selfAttribution = value
                    }

                    "pptfe" -> {
                        if (value is Boolean) {
                            // The flag is stored before applyPptfe runs on the purchase settings.
                            settings.tcfConfig.pptfe = value
                            settings.applyPptfe(settings.purchase)
                        }
                    }
                }
            }
        }
    }

    /**
     * Enables or disables test mode throughout the SDK.
     *
     * @param isTesting Whether to enable test mode
     */
    @JvmStatic
    public fun setTestMode(isTesting: Boolean) {
        SdkGateway.sdkInitializer.run {
            SdkRepositories.sdkConfigLazy.value.apply {
                settings.run {
                    testMode = isTesting
                }
            }
        }
    }

    /**
     * Enables or disables verbose logging for debugging and troubleshooting.
     *
     * @param isVerbose Whether to enable verbose logging
     */
    @JvmStatic
    public fun setVerbose(isVerbose: Boolean) {
        // This flag gates the Log.v calls in initialize. It takes effect immediately and does not
        // require initialization.
        SdkLogger.isVerbose = isVerbose
    }
}
