package io.adn.sdk.internal

import android.util.Log
import io.adn.sdk.BuildConfig
import io.adn.sdk.publisher.AdnInitializationStatus

/** The SDK's process-wide state: the one initialization status every public call reads. */
internal object SdkGateway {
    val sdkInitializer = InitializationStatusHolder()

    /** Nothing in the SDK switches it off. */
    val isEnabled: Boolean get() = true

    val isInitialized: Boolean get() = sdkInitializer.status.get() == AdnInitializationStatus.Success
}

/** The SDK's debug log line, written only while verbose logging is on. */
internal fun logDebug(message: String) {
    if (SdkLogger.isVerbose || BuildConfig.FORCE_LOGS) Log.d("[AdnSdk]", message)
}

/** Where the SDK's servers are; a run or test points them at local servers. */
internal object SdkEndpoints {
    @Volatile var initConfigUrl: String = BuildConfig.INIT_CONFIG_ENDPOINT_URL
    @Volatile var requestAdBaseUrl: String = BuildConfig.REQUEST_AD_BASE_URL
    @Volatile var trackerBaseUrl: String = BuildConfig.TRACKER_BASE_URL
}
