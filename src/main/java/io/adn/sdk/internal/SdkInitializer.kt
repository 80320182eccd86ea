/*
 * Sets up the SDK's process-wide module on initialization. Remote config is read and parsed first,
 * and the config store is updated only when parsing yields a value; the active config is logged
 * either way. Fresh component instances are then built and stored in SdkHolder.sdkModule, which
 * getSdkModule reads back. Calling initialize again builds new instances and replaces the stored
 * module.
 */
package io.adn.sdk.internal

import android.content.Context

internal object SdkComponentHolder {
internal fun initialize(context: Context) {
    // Components receive the application context instead of whatever context the caller passed.
    val appContext = context.applicationContext
    val componentsProvider = InitComponents(appContext)
    val config = componentsProvider.remoteConfig.value
    val parser = ConfigParser(config, componentsProvider.json)
    val appConfig = parser.parse()
    // A null parse result leaves the store's current config in place, and the log is labeled
    // Default.
    if (appConfig != null) {
        SdkDefaults.configStore.value.update(appConfig)
        logInitConfig("Remote", SdkDefaults.configStore.value.config)
    } else {
        logInitConfig("Default", SdkDefaults.configStore.value.config)
    }

    val eventTracker = EventTracker()
    val configLoader = ConfigLoader()
    val sessionManager = SessionManager()
    val clockProvider = ClockProvider()
    val impressionRecorder = ImpressionRecorder()
    val purchaseRecorder = PurchaseRecorder()
    val tokenStore = TokenStore()
    val userDataStore = UserDataStore()
    val streamingController = StreamingController()
    val loggerProvider = LoggerProvider()

    // The module is assigned only after the config store is updated, so components created from it
    // run under the applied config.
    SdkHolder.sdkModule = SdkModule(
        initComponents = componentsProvider,
        eventTracker = eventTracker,
        configLoader = configLoader,
        clockProvider = clockProvider,
        sessionManager = sessionManager,
        impressionRecorder = impressionRecorder,
        purchaseRecorder = purchaseRecorder,
        tokenStore = tokenStore,
        userDataStore = userDataStore,
        streamingController = streamingController,
        loggerProvider = loggerProvider,
    )

}

/**
 * Prints the active config's feature flags in one debug line; prefix tells whether it came from
 * remote config or defaults.
 */
internal fun logInitConfig(prefix: String, config: InitConfig) {
    logDebug(
        "$prefix init config applied: " +
            "diagnosticEnabled=${config.diagnostic.enabled}, " +
            "tokenEncryptionEnabled=${config.isEncryptBidTokenEnabled}, " +
            "bootTimeEnabled=${config.signalFlags.hasBootTime}, " +
            "sessionInactivityDuration=${config.session.timeoutSeconds}, " +
            "extraInitDebug=${config.diagnostic.extraInitDebug}, " +
            "impressionTokenEnabled=${config.signalFlags.hasImpressionHistory}, " +
            "impressionStreamingEnabled=${config.streaming.mediationTrackingEnabled}, " +
            "purchaseTokenEnabled=${config.signalFlags.hasPurchaseEvents}, " +
            "purchaseStreamingEnabled=${config.streaming.purchaseTrackingEnabled}"
    )
}

/**
 * Returns whatever module the most recent initialize call stored.
 */
internal fun getSdkModule(): SdkModule = SdkHolder.sdkModule
}
