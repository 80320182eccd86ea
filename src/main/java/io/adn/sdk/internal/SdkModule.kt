/*
 * Builds the SDK's object graph. InitComponents fetches the raw init config body once,
 * ConfigParser turns it into an InitConfig, and SdkModule then wires the App, Data, Request,
 * Tracking and Loader modules. Almost every dependency is a Lazy, built on its first read and
 * shared after that. DataModule.impressionTracker reaches back through SdkHolder, so
 * SdkHolder.sdkModule must be assigned before that tracker is read.
 */
package io.adn.sdk.internal

import adn.analytics.AdnDataConverter
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.PowerManager
import io.adn.sdk.publisher.AdnAdPlacement
import io.adn.sdk.publisher.AdnFullscreenAd
import io.adn.sdk.publisher.AdnSdk
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

/** Fetches the init config for [SdkComponentHolder.initialize]: the raw body, or null on any failure. */
internal class InitComponents(val context: Context) {
    /**
     * Unknown keys are skipped, so a response carrying fields the decoder's types lack still
     * decodes.
     */
    val json = Json { ignoreUnknownKeys = true }

    // Runs on IO; the caller waits at most the connect and read timeouts, so an unreachable server
    // only delays the default config.
    val remoteConfig: Lazy<String?> = lazy {
        // Any exception here, such as a bad URL, a refused connection or a timeout, becomes null.
        runCatching {
            // This blocks the thread that first reads the lazy. Because a Lazy caches its result,
            // a failed fetch stays null for this instance and is never retried.
            runBlocking(Dispatchers.IO) {
                // The URL is read only when the lazy is evaluated, so a change to SdkEndpoints
                // made before that first read takes effect.
                val connection = URL(SdkEndpoints.initConfigUrl).openConnection() as HttpURLConnection
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                try {
                    // Only a 200 yields a body; any other status, 204 included, gives null.
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        connection.inputStream.bufferedReader().use { it.readText() }
                    } else {
                        null
                    }
                } finally {
                    // This runs on both the success path and the failure path, after the body has
                    // been read.
                    connection.disconnect()
                }
            }
        }.getOrNull()
    }

    private companion object {
        /**
         * 15,000 ms, used for both the connect timeout and the read timeout.
         */
        const val TIMEOUT_MS = 15_000
    }
}

/** Decodes the remote response into the init config; null (keep the current one) on any failure. */
internal class ConfigParser(private val config: String?, private val json: Json) {
    /**
     * A null body or a decode failure both give null. Otherwise the short response fields are
     * mapped one to one into the config's groups.
     */
    fun parse(): InitConfig? =
        config?.let { text ->
            runCatching { json.decodeFromString(RemoteInitConfigResponse.serializer(), text) }.getOrNull()
        }?.run {
            // sourceTag uses the decoded mitn value when one is present and decodes to non-null;
            // otherwise it falls back to DefaultSourceTag.
            InitConfig(
                diagnostic = InitConfig.Diagnostic(enabled = de, extraInitDebug = eid),
                isEncryptBidTokenEnabled = tee,
                signalFlags = InitConfig.SignalFlags(bte, ncn, cas, ite, ppte),
                session = InitConfig.Session(timeoutSeconds = sid),
                streaming = StreamingInitConfig(ise, ppse),
                sourceTag = mitn?.let(::decodeXorBase64) ?: DefaultSourceTag,
            )
        }
}

internal object SdkHolder {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and
     * DataModule.impressionTracker reads it.
     */
    lateinit var sdkModule: SdkModule
}

internal typealias SdkModuleProvider = SdkHolder

// Built once per initialize and handed to the module; nothing reads anything from them.
internal class EventTracker
internal class ConfigLoader
internal class SessionManager
internal class ClockProvider
internal class ImpressionRecorder
internal class PurchaseRecorder
internal class TokenStore
internal class UserDataStore
internal class StreamingController
internal class LoggerProvider

/** The SDK's object graph, built by [SdkComponentHolder.initialize] after the init config is applied. */
internal class SdkModule(
    initComponents: InitComponents,
    eventTracker: EventTracker,
    configLoader: ConfigLoader,
    clockProvider: ClockProvider,
    sessionManager: SessionManager,
    impressionRecorder: ImpressionRecorder,
    purchaseRecorder: PurchaseRecorder,
    tokenStore: TokenStore,
    userDataStore: UserDataStore,
    streamingController: StreamingController,
    loggerProvider: LoggerProvider,
) {
    /**
     * The order matters: dataModule needs appModule, and requestModule and loaderModule need both
     * of them. Only initComponents among the constructor parameters is used.
     */
    val appModule = AppModule(initComponents.context)
    val dataModule = DataModule(appModule)
    val requestModule = RequestModule(appModule, dataModule)
    val trackingModule = TrackingModule(dataModule)
    val loaderModule = LoaderModule(appModule, dataModule)

    /** An interstitial or rewarded ad; the two differ only in [placement]. */
    fun createFullscreenAd(activity: Activity, placement: AdnAdPlacement): AdnFullscreenAd =
        FullscreenAdImpl(
            activity = activity,
            placement = placement,
            adRequest = createAdRequest(dataModule.requestConfig.value, requestModule.newBuilder().placement(placement)),
            fullscreenAdLoader = dataModule.fullscreenAdLoader.value,
        )

    /**
     * Takes the placement from the builder and the bundle and SDK version from the config. From
     * DataModule.requestConfig, those are the app's package name and AdnSdk.getVersion().
     */
    fun createAdRequest(config: RequestConfig, builder: AdPlacementBuilder) =
        AdRequest(placement = builder.placement, bundle = config.bundle, sdkVersion = config.sdkVersion)

    /** Impression listening with the mediation's source, gated on consent. */
    val impressionListener = lazy {
        // The SDK config is read once, on the listener's first use.
        val config = SdkRepositories.sdkConfigLazy.value
        // The gate's lambda reads privacy info again on each call, so consent that changes after
        // the listener is built still applies.
        ImpressionListener(
            settingsProvider = config,
            gate = ImpressionGate { dataModule.privacyInfoHolder.value.privacyInfo.isAllowed() },
            errorReporter = dataModule.diagnosticReporter.value,
            impressionSource = ImpressionSource(appModule.context, config),
            historyRepository = dataModule.impressionHistoryRepository.value,
            eventDispatcher = requestModule.eventDispatcher.value,
        )
    }
}

internal class AppModule(val context: Context)

/**
 * Each Lazy builds its object on the first .value and reuses it afterwards. This is why a lazy may
 * name one declared below it, such as imageCache naming remoteDataSource: the reference is only
 * followed at evaluation.
 */
internal class DataModule(private val app: AppModule) {
    /**
     * The SDK config is read when the repository is first needed, not when DataModule is built.
     */
    val adSessionRepository = lazy { SdkSessionRepository(app.context, SdkRepositories.sdkConfigLazy.value) }
    val privacyInfoHolder = lazy { PrivacyDataSource(app.context) }
    val sdkTracker: Lazy<SdkTracker> = lazy { TrackingSession(app.context) }
    val requestConfig = lazy { RequestConfig(bundle = app.context.packageName, sdkVersion = AdnSdk.getVersion()) }
    /**
     * This wraps its own AdLoader, a separate instance from LoaderModule.adLoader.
     */
    val fullscreenAdLoader = lazy { AdLoaderAdapter(AdLoader()) }
    val assetDownloadMetricsRepository: Lazy<AssetDownloadMetricsRepository> = lazy { AssetDownloadMetricsRepositoryImpl() }
    val imageCache = lazy { AssetLoader(remoteDataSource.value, sdkTracker.value, assetDownloadMetricsRepository.value) }
    val remoteDataSource = lazy { RemoteDataSource() }
    val diagnosticReporter: Lazy<DiagnosticReporter> = lazy { DiagnosticEventSender(app.context, remoteDataSource.value) }
    /**
     * The billing gateway and the preferences provider are created here, once, because the lazy
     * runs only once.
     */
    val adRequestService = lazy { AdRequestService(BillingGateway(app.context), PreferencesProvider(app.context).sharedPreferences()) }
    /**
     * This is another PreferencesProvider, but it opens the same "adn_sdk" file as the one in
     * adRequestService.
     */
    val impressionHistoryRepository = lazy { ImpressionHistoryRepository(ImpressionTotalsStore(PreferencesProvider(app.context))) }

    // The same objects under the names the loading pipeline (AdnSdk.initialize) reads them by.
    val adCacheManager = lazy { sdkTracker.value as TrackingSession }
    /**
     * These getters return the very same Lazy objects, so an alias and its original always share
     * one instance.
     */
    val adRepository get() = fullscreenAdLoader
    val adRequestStore get() = requestConfig
    val adResourceRepository get() = imageCache
    val placementRepository get() = placementLoader
    val impressionStore get() = impressionHistoryRepository
    /**
     * Resolves through SdkHolder, so it fails if read before sdkModule is assigned.
     */
    val impressionTracker = lazy { SdkHolder.sdkModule.impressionListener.value }

    /** The one bid token builder: its counters number every token of the process. */
    val placementLoader = lazy {
        // The shared lazies, such as privacy, sessions, download metrics, ad requests and
        // impression history, are the same instances other modules see. The network service,
        // device metrics, codec and encryptor are made only for this loader. getSystemService may
        // return null, which NetworkStatusServiceImpl accepts.
        PlacementLoader(
            AdvertisingIdsDataSource(app.context),
            SystemInfoDataSource(app.context),
            AppInfoDataSource(app.context),
            SdkRepositories.publisherSignalsLazy.value,
            privacyInfoHolder.value,
            ClassPresenceDetector(),
            SdkRepositories.sdkConfigLazy.value.config,
            NetworkStatusServiceImpl(app.context.getSystemService(ConnectivityManager::class.java)),
            adSessionRepository.value,
            assetDownloadMetricsRepository.value,
            DeviceMetricsRepositoryImpl(app.context.getSystemService(ActivityManager::class.java), app.context.getSystemService(PowerManager::class.java)),
            adRequestService.value,
            TokenCodec(AdnDataConverter, diagnosticReporter.value, PayloadEncryptor()),
            impressionHistoryRepository.value,
        )
    }
}

internal class RequestModule(private val app: AppModule, private val data: DataModule) {
    /**
     * Each call gives a new builder, so placements set on one never leak into another request.
     */
    fun newBuilder() = AdPlacementBuilder()
    /**
     * This is the same Lazy as DataModule.requestConfig.
     */
    val placementConfig get() = data.requestConfig

    val eventDispatcher: Lazy<EventDispatcher> = lazy {
        // Shares the remote data source, privacy holder and diagnostic reporter with DataModule,
        // but gets its own PayloadEncryptor.
        BatchedEventSender(
            data.remoteDataSource.value,
            EventBodyBuilder(app.context),
            data.privacyInfoHolder.value,
            EventFactory(),
            data.diagnosticReporter.value,
            PayloadEncryptor(),
            EventLogger(),
        )
    }
}

/**
 * Each call makes a new tracker, but every tracker writes to the one session repository.
 */
internal class TrackingModule(private val data: DataModule) {
    /** A session tracker over the one session repository. */
    fun newTracker() = AdSessionTracker(data.adSessionRepository.value)
}

internal class LoaderModule(private val app: AppModule, private val data: DataModule) {
    /**
     * This is a separate AdLoader from the one wrapped in DataModule.fullscreenAdLoader.
     */
    val adLoader = lazy { AdLoader() }
}
