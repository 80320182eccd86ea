package io.adn.sdk.internal

import android.content.Context
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Owns the loading pipeline built after a successful initialize. [start] runs its steps in order:
 * setup (prepare, then the session tracker), impression listening in its own job, the billing
 * connect, then the release of the queued events. When [scope] ends, the tracking session is
 * flushed and closed.
 */
class AdLoadOwner internal constructor(
    internal val usageTracker: AdSessionTracker,
    internal val adSessionTracker: AdSessionTracker,
    internal val adCacheAdapter: AdCacheAdapter,
    internal val adRequestCoordinator: AdRequestCoordinator,
    internal val adRequestFactory: AdRequestFactory,
    internal val loadingController: AdLoadingController,
    internal val billingConnector: BillingConnector,
    internal val sdkTracker: SdkTracker,
    internal val sdkConfigRepository: SdkConfigRepository,
    internal val adEventTracker: AdEventTracker,
    internal val eventDispatcher: EventDispatcher,
    internal val adInteractionController: AdInteractionController,
    internal val adRequestBuilder: AdPlacementBuilder,
) {
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, error -> logDebug("Ad pipeline: $error") },
    )

    internal val initializer get() = usageTracker
    internal val trackingStore get() = eventDispatcher
    internal val trackingSession get() = sdkTracker as TrackingSession
    internal val impressionListener get() = adInteractionController.impressionTracker

    /** Events sent before initialization go to the real dispatcher. */
    internal fun prepare() = EventSink.SIGNAL_SOURCE.drainTo(eventDispatcher)

    suspend fun start() {
        scope.launch {
            try {
                awaitCancellation()
            } finally {
                withContext(NonCancellable) { FlushTaskLambda(this@AdLoadOwner)(this) }
            }
        }
        SetupLambda(this).run()
        scope.launch { ImpressionStartLambda(this@AdLoadOwner).run() }
        GatedSuspendLambda(this)()
        scope.launch(block = FlushSuspendLambda(this))
    }
}

/** Flushing the event store releases the events queued so far. */
internal fun EventDispatcher.flush() = shutdown()

// Parts of the pipeline that nothing reads from yet: each holds what it is given.
internal class AdCacheAdapter(val adCacheManager: TrackingSession)

internal class AppContextProvider(val context: Context)

internal class AdRequestCoordinator(
    val appContextProvider: AppContextProvider,
    val adRepository: AdLoaderAdapter,
    val adRequestBuilder: AdPlacementBuilder,
)

internal class AdRequestFactory(
    val adRequestStore: RequestConfig,
    val adResourceRepository: AssetLoader,
    val adRequestBuilder: AdPlacementBuilder,
)

internal class AdLoadingController(
    val imageCache: AssetLoader,
    val placementRepository: PlacementLoader,
    val impressionStore: ImpressionHistoryRepository,
)

internal class AdPlacementRules(
    val impressionTracker: ImpressionListener,
    val placementConfig: RequestConfig,
    val sdkConfigRepository: SdkConfigRepository,
)

internal class AdInteractionController(
    val fullscreenAdLoader: AdLoaderAdapter,
    val impressionTracker: ImpressionListener,
    val adPlacementRules: AdPlacementRules,
    val privacyInfoHolder: PrivacyInfoHolder,
    val adRequestBuilder: AdPlacementBuilder,
    val sdkConfigRepository: SdkConfigRepository,
)

internal class AdEventTracker(val adRequestStore: RequestConfig)
