/*
 * Builds a bid token: it collects device, app, session, consent and identifier signals into a
 * JSONObject, converts that to protobuf bytes and encodes them into a string, encrypting first
 * when configured. generateBidToken is the entry point. It advances a global counter and a
 * per-placement counter, then calls buildTokenPayload. Only when the user has consented to ads
 * does that call addSessionSignals, which in turn calls addNetworkAndDeviceState and
 * addAdvertisingIds. Each add method writes straight into the JSONObject it is given, so a later
 * put with the same key replaces an earlier one. Many probes of Android services sit in
 * runCatching, so a failure yields a sentinel such as -1, an empty string or an omitted key
 * instead of an exception.
 */
package io.adn.sdk.internal

import adn.analytics.ProtoConversionResult
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import io.adn.sdk.publisher.AdnAdPlacement
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

/**
 * Collaborators are injected through the constructor; the only state this class owns is the four
 * counters, which persist for the life of the instance.
 */
internal class PlacementLoader(
    val advertisingIdsDataSource: AdvertisingIdsDataSource,
    val systemInfoDataSource: SystemInfoDataSource,
    val appInfoDataSource: AppInfoDataSource,
    val publisherSignalsDataSource: PublisherSignalsDataSource,
    val privacyDataSource: PrivacyDataSource,
    val classPresenceDetector: ClassPresenceDetector,
    val initConfig: InitConfig,
    val networkStatusService: NetworkStatusService,
    val sdkSessionRepository: SdkSessionRepository,
    val assetDownloadMetricsRepository: AssetDownloadMetricsRepository,
    val deviceMetricsRepository: DeviceMetricsRepository,
    val purchaseRepository: PurchaseRepository,
    val tokenCodec: TokenCodec,
    val impressionHistoryRepository: ImpressionHistoryRepository,
) {
    /**
     * Counts every token across placements; incrementAndGet runs before the value is used, so the
     * first token carries 1.
     */
    val requestCounter = AtomicInteger(0)
    /**
     * Each placement counter moves only for its own placement. The third interstitial token
     * carries token_index 3 even if rewarded tokens were generated in between, while its
     * global_token_index counts all of them.
     */
    val interstitialCounter = AtomicInteger(0)
    val rewardedCounter = AtomicInteger(0)
    val nativeCounter = AtomicInteger(0)

    /**
     * Builds and populates the JSON payload for a bid token.
     */
    suspend fun buildTokenPayload(
        globalIndex: Int,
        tokenIndex: Int,
    ): JSONObject =
        JSONObject().apply {
            put("global_token_index", globalIndex)
            put("token_index", tokenIndex)
            put("utc_date", DateUtils.currentUtcIsoString())
            put("local_date", DateUtils.localDateFormat.format(Date()))
            put("sdk_version", "4.32.0-cycle24")
            put("app_version", appInfoDataSource.appVersion)
            // Test mode is read from the shared SDK configuration on every call rather than cached
            // here.
            put("test_mode", if (SdkRepositories.sdkConfigLazy.value.settings.testMode) 1 else 0)
            put(
                "orientation",
                runCatching {
                    // Only ORIENTATION_LANDSCAPE maps to "landscape"; portrait, undefined and any
                    // other value all map to "portrait". An exception yields an empty string.
                    val orientation = systemInfoDataSource.context.resources.configuration.orientation
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
                }.getOrDefault(""),
            )
            put("device_model", systemInfoDataSource.deviceModel)
            put("device_manufacturer", systemInfoDataSource.deviceManufacturer)
            put("is_emulator", SystemInfoDataSource.isEmulator())
            put(
                "is_rooted",
                runCatching {
                    // Three-valued result: 1 for a rooted device or test-keys tags, 0 otherwise,
                    // -1 if a check throws. A null Build.TAGS makes the safe call yield null, and
                    // null == true is false, so it falls through to 0.
                    if (SystemInfoDataSource.isDeviceRooted()) {
                        1
                    } else if (Build.TAGS
                            ?.contains("test-keys") == true
                    ) {
                        // Builds signed with test keys count as rooted
                        1
                    } else {
                        0
                    }
                }.getOrDefault(-1),
            )
            // Without ads consent the payload holds only the basic device fields, the consent
            // flags, the tracking status and the app set scope. Every session, network,
            // identifier, history and purchase signal is added only inside this branch.
            if (privacyDataSource.hasUserConsentForAds()) {
                addSessionSignals(json = this@apply)
            }
            val consent = privacyDataSource.consentStates
            put("do_not_sell", if (consent.isDoNotSell) 1 else 0)
            put("ads_consent_given", if (consent.isAdsConsentGiven) 1 else 0)
            // These two calls run regardless of consent, and each one fetches the advertising IDs
            // again.
            addIdfaAuthorization(json = this@apply)
            addAppSetIdScope(json = this@apply)
        }

    suspend fun generateBidToken(placement: AdnAdPlacement): String {
        // Both counters advance before the payload is built, so an index is used up even if
        // building or encoding later throws.
        val globalIndex = requestCounter.incrementAndGet()
        // The when covers the three placements as an expression, so a new AdnAdPlacement value
        // must be handled here before this compiles.
        val tokenIndex =
            when (placement) {
                AdnAdPlacement.INTERSTITIAL -> interstitialCounter.incrementAndGet()
                AdnAdPlacement.REWARDED -> rewardedCounter.incrementAndGet()
                AdnAdPlacement.NATIVE -> nativeCounter.incrementAndGet()
            }

        val jsonPayload = buildTokenPayload(globalIndex, tokenIndex)

        // The payload is logged as readable JSON before any conversion or encryption.
        logDebug("Bid Token: $jsonPayload")

        // Both branches run the same proto conversion and error reporting; the flag decides only
        // whether encryption is attempted.
        if (initConfig.isEncryptBidTokenEnabled) {
            val conversionResult: ProtoConversionResult = tokenCodec.protoConverter.convertToProto(jsonPayload)
            // Conversion errors are reported as one joined message but do not stop the token, and
            // the byte array from the result is still used.
            if (conversionResult.errors.isNotEmpty()) {
                tokenCodec.errorReporter.report(
                    ErrorContext(),
                    TokenError(
                        TokenErrorType.ProtoFieldConversionError,
                        conversionResult.errors.joinToString("; "),
                    ),
                )
            }
            val protobufBytes = conversionResult.protobufByteArray
            // The encryptor returns a Result; getOrThrow inside runCatching folds a failed Result
            // and a thrown exception into one failed Result.
            val encrypted = runCatching { tokenCodec.encryptor.encrypt(protobufBytes).getOrThrow() }
            encrypted.exceptionOrNull()?.let { error ->
                tokenCodec.errorReporter.report(
                    ErrorContext(),
                    TokenError(TokenErrorType.TokenEncryptError, error.message),
                )
            }
            // Falls back to the unencrypted encoding when encryption fails
            val unencrypted = ByteEncoding.encode(protobufBytes)
            // Returns the encrypted string on success, otherwise the plain encoding of the same
            // protobuf bytes. The fallback string is computed even when encryption succeeds.
            return encrypted.getOrDefault(unencrypted)
        } else {
            val conversionResult: ProtoConversionResult = tokenCodec.protoConverter.convertToProto(jsonPayload)
            if (conversionResult.errors.isNotEmpty()) {
                tokenCodec.errorReporter.report(
                    ErrorContext(),
                    TokenError(
                        TokenErrorType.ProtoFieldConversionError,
                        conversionResult.errors.joinToString("; "),
                    ),
                )
            }
            // This is the same encoding the encrypted path falls back to, so a token has the same
            // format whether encryption is disabled or has failed.
            return ByteEncoding.encode(conversionResult.protobufByteArray)
        }
    }

    /**
     * Each ID is written only when present; a null result from the data source adds no keys.
     */
    suspend fun addAdvertisingIds(json: JSONObject) {
        val ids = advertisingIdsDataSource.getAdvertisingIds()
        ids?.gaid?.let { json.put("gaid", it) }
        ids?.appsetId?.let { json.put("appset_id", it) }
    }

    suspend fun addAppSetIdScope(json: JSONObject) {
        val ids = advertisingIdsDataSource.getAdvertisingIds()
        ids?.appsetIdScope?.let { json.put("appset_id_scope", it) }
    }

    suspend fun addSessionSignals(json: JSONObject) {
        // The class scan runs only while the detector's cached value is null. The first call tries
        // Class.forName on each configured name and stores whether any loaded, and later calls
        // reuse that value. An empty name list caches false.
        val detectorResult =
            classPresenceDetector.present ?: run {
                initConfig.signalFlags.classNames.any { className ->
                    runCatching { Class.forName(className) }.isSuccess
                }.also { classPresenceDetector.present = it }
            }
        json.put("is_nefta_included", detectorResult)

        // The merge is all-or-nothing. A malformed taxonomy string throws in the JSONObject
        // constructor, and then neither taxonomy keys nor publisher signals are added.
        runCatching {
            val taxonomyJson =
                publisherSignalsDataSource.taxonomiesJson?.let { JSONObject(it) } ?: JSONObject()
            val publisherSignalsMap = publisherSignalsDataSource.signalsMap
            // Map entries overwrite taxonomy keys of the same name. For example, taxonomy
            // {"genre":"puzzle"} with map {"genre":"rpg","tier":"1"} copies genre=rpg and tier=1
            // into the payload.
            publisherSignalsMap?.forEach { (key, value) -> taxonomyJson.put(key, value) }
            // Merged keys land at the top level of the payload, so a fixed key written later in
            // this method with the same name replaces the merged value.
            val keys = taxonomyJson.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                json.put(key, taxonomyJson.get(key))
            }
        }

        // Session signals
        // The app open date stands in when no first open date is recorded. The key is omitted when
        // both are null.
        val installDate =
            sdkSessionRepository.retentionData.firstOpenDate ?: sdkSessionRepository.appOpenDate
        installDate?.let { json.put("native_app_install_date_v2", it) }
        json.put(
            "native_app_open_count_since_install_v2",
            sdkSessionRepository.retentionData.sessionCount,
        )
        json.put(
            "native_session_count_since_install_v2",
            sdkSessionRepository.retentionData.sessionCountSinceLaunch,
        )
        json.put("native_app_open_date_v2", sdkSessionRepository.appOpenDate)
        if (sdkSessionRepository.retentionData.previousOpenDate != null) {
            json.put(
                "native_previous_app_open_date_v2",
                sdkSessionRepository.retentionData.previousOpenDate,
            )
        }
        // Whole seconds since the stored launch time. For example, 90500 ms gives 90.5, then 90
        // after toInt truncates. The clamp turns a launch time in the future into 0.
        val elapsed = (System.currentTimeMillis() - sdkSessionRepository.launchTime) / 1000.0
        json.put("native_total_time_v2", elapsed.coerceAtLeast(0.0).toInt())

        addNetworkAndDeviceState(json)

        // Accessibility keys require the flag, and each is then written only when its value is
        // non-null.
        if (initConfig.signalFlags.hasAccessibilitySignals) {
            systemInfoDataSource.textScale?.let { json.put("text_scale", it) }
            systemInfoDataSource.displayScale?.let { json.put("display_scale", it) }
            systemInfoDataSource.isBoldTextEnabled?.let { json.put("bold_text_enable", it) }
            systemInfoDataSource.isAutoRotateEnabled?.let { json.put("auto_rotate_enable", it) }
            systemInfoDataSource.animationsDisabled?.let {
                json.put("animations_disabled", it)
            }
        }

        deviceMetricsRepository.getThermalState()?.let { json.put("thermal_state", it) }
        // The repository must be a DeviceMetricsRepositoryImpl here, because activityManager is
        // read from that concrete type.
        val deviceMetrics = deviceMetricsRepository as DeviceMetricsRepositoryImpl
        // Null when there is no ActivityManager or the query throws. The key is then omitted;
        // otherwise it is 1 for a low-memory state and 0 for none.
        val lowMemory =
            runCatching {
                deviceMetrics.activityManager?.let { activityManager ->
                    val info = ActivityManager.MemoryInfo()
                    activityManager.getMemoryInfo(info)
                    info.lowMemory
                }
            }.getOrNull()
        lowMemory?.let {
            json.put("has_memory_warning", if (it) 1 else 0)
        }

        addAdvertisingIds(json)

        // Last X Assets Downloads Info
        val downloadMetrics = assetDownloadMetricsRepository as AssetDownloadMetricsRepositoryImpl
        // The list is copied while its lock is held, and the JSON is built from the copy after the
        // lock is released.
        val downloadEntries = synchronized(downloadMetrics.entries) { downloadMetrics.entries.toList() }
        val downloadsArray = JSONArray()
        for (entry in downloadEntries) {
            downloadsArray.put(
                JSONObject().apply {
                    put("date", entry.startAt)
                    put("download_success", entry.success)
                    put("downloaded_size", entry.fileSizeMB)
                    put("download_duration", entry.durationSeconds)
                },
            )
        }
        // Always written, as an empty array when no downloads are recorded.
        json.put("last_x_assets_downloads_info", downloadsArray)

        // In the history keys, "fs" tags interstitial figures and "rv" rewarded ones.
        if (initConfig.signalFlags.hasImpressionHistory) {
            val historySnapshot = impressionHistoryRepository.getSnapshot()

            // Impression counts and revenue
            json.put("native_fs_count_since_install", historySnapshot.sessionData.interstitialCount)
            json.put("native_rv_count_since_install", historySnapshot.sessionData.rewardedCount)
            // native_rev_gen reads the snapshot's top-level revenue, while
            // native_rev_gen_since_install reads the revenue held in sessionData.
            json.put(
                "native_rev_gen",
                JSONObject().apply {
                    put("fs", historySnapshot.revenue.interstitialRevenue)
                    put("rv", historySnapshot.revenue.rewardedRevenue)
                },
            )
            json.put(
                "native_rev_gen_since_install",
                JSONObject().apply {
                    put("fs", historySnapshot.sessionData.revenue.interstitialRevenue)
                    put("rv", historySnapshot.sessionData.revenue.rewardedRevenue)
                },
            )

            // Impression history descriptions
            val sessionDescsArray = JSONArray()
            for (desc in historySnapshot.sessions) {
                sessionDescsArray.put(
                    JSONObject().apply {
                        // Every placement other than REWARDED, NATIVE included, is labelled "fs".
                        put("placement", if (desc.placement == AdnAdPlacement.REWARDED) "rv" else "fs")
                        desc.networkName?.let { put("ad_network", it) }
                        desc.cpm?.let { put("cpm", it) }
                        put("cumulative_revenue", desc.cumulativeRevenue)
                        desc.lifetimeRevenue?.let { put("lifetime_revenue", it) }
                        put("date", desc.date)
                    },
                )
            }
            json.put("native_last_x_session_desc", sessionDescsArray)
        }

        // The purchase list is reloaded before every read, and only when purchase token settings
        // are enabled in the shared config.
        if (SdkRepositories.sdkConfigLazy.value.settings.purchase.tokenSettings.enabled) {
            purchaseRepository.load()
            val purchasesArray = JSONArray()
            for (purchase in purchaseRepository.purchases) {
                // For example, "subs" becomes Subscription and "inapp" becomes OneTimePurchase;
                // any other value, null included, becomes Unknown.
                val typeString =
                    when (purchase.productType) {
                        "subs" -> "Subscription"
                        "inapp" -> "OneTimePurchase"
                        else -> "Unknown"
                    }
                purchasesArray.put(
                    JSONObject().apply {
                        put("id", purchase.productId)
                        put("type", typeString)
                        purchase.price?.let { put("price", it) }
                        purchase.currency?.let { put("currency", it) }
                        purchase.purchaseId?.let { put("purchase_id", it) }
                        purchase.timestampMs?.let { put("timestamp_ms", it) }
                    },
                )
            }
            json.put("native_purchase_since_install", purchasesArray)
        }
    }

    /**
     * Maps the tracking flag onto three states. Null (no IDs or no flag) omits limit_ad_tracking
     * and gives NotDetermined; true gives 1 and Denied; false gives 0 and Authorized.
     */
    suspend fun addIdfaAuthorization(json: JSONObject) {
        val ids = advertisingIdsDataSource.getAdvertisingIds()
        val isDnt = ids?.isDntEnabled
        if (isDnt != null) {
            json.put("limit_ad_tracking", if (isDnt) 1 else 0)
        }
        val idfaAuthorization =
            when (isDnt) {
                null -> "NotDetermined"
                true -> "Denied"
                else -> "Authorized"
            }
        json.put("idfa_authorization_status", idfaAuthorization)
    }

    suspend fun addNetworkAndDeviceState(json: JSONObject) {
        // The dimensions are fetched up front and written as screen_width and screen_height near
        // the end.
        val dims = systemInfoDataSource.getDimensions()

        json.put(
            "airplane_mode_enable",
            runCatching {
                // A missing setting reads as 0 and so reports 0. An exception reports -1.
                Settings.System.getInt(
                    systemInfoDataSource.context.contentResolver,
                    Settings.System.AIRPLANE_MODE_ON,
                    0,
                ) != 0
            }.map { if (it) 1 else 0 }
                .getOrDefault(-1),
        )
        json.put("connectivity", networkStatusService.getConnectionType())
        json.put("vpn_active", if (systemInfoDataSource.isVpnActive()) 1 else 0)
        val carrier = systemInfoDataSource.getCarrierInfo()
        json.put("carrier_name", carrier.carrierName)
        // putOpt writes nothing when the value is null, so mcc and mnc are omitted when unknown,
        // unlike carrier_name.
        json.putOpt("mcc", carrier.mcc)
        json.putOpt("mnc", carrier.mnc)

        systemInfoDataSource.getBatteryLevel()?.let { json.put("battery", it) }
        json.put(
            "battery_saver_enable",
            systemInfoDataSource.isBatterySaverEnabled(),
        )
        json.put(
            "batt_charge",
            runCatching {
                // Registering a null receiver for the battery-changed action returns the last
                // sticky battery intent without keeping a receiver registered.
                val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                val intent =
                    systemInfoDataSource.context
                        .registerReceiver(null, filter)
                // A null intent or missing extra gives null or -1, and unplugged gives 0; all of
                // these report 0. Only AC, USB or wireless report 1, and an exception reports -1.
                val status = intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                if (status == BatteryManager.BATTERY_PLUGGED_AC ||
                    status == BatteryManager.BATTERY_PLUGGED_USB ||
                    status == BatteryManager.BATTERY_PLUGGED_WIRELESS
                ) {
                    1
                } else {
                    0
                }
            }.getOrDefault(-1),
        )
        json.put("bluetooth", 0)
        json.put("dark_mode_enable", systemInfoDataSource.isDarkModeEnabled())
        json.put("available_disk_space", SystemInfoDataSource.getAvailableDiskSpace())
        json.put("total_disk_space", SystemInfoDataSource.getTotalDiskSpace())
        json.put(
            "free_ram",
            systemInfoDataSource.getMemoryInfo()?.let { (it.availMem / 1048576L).toInt() } ?: -1,
        )
        json.put("total_ram", systemInfoDataSource.getTotalRam())
        json.put("do_not_dist", systemInfoDataSource.getDoNotDist())
        json.put("headset", systemInfoDataSource.isHeadphonesConnected())
        json.put(
            "sound_enable",
            runCatching {
                // Reports 1 only in normal ringer mode; silent or vibrate reports 0, a missing
                // AudioManager reports 0 and an exception reports -1.
                val am =
                    systemInfoDataSource.context
                        .getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                if (am == null) return@runCatching 0
                if (am.ringerMode != AudioManager.RINGER_MODE_NORMAL) 0 else 1
            }.getOrDefault(-1),
        )
        val rawVolume =
            runCatching {
                val am =
                    systemInfoDataSource.context
                        .getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                if (am == null) return@runCatching 0f
                // The music stream's volume as a fraction of its maximum. For example, 7 of 15
                // gives 0.4667.
                val current = am.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
                val max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
                current / max
            }.getOrDefault(0f)
        // The fraction is scaled and rounded to the nearest percent, so 0.4667 becomes 47.
        val volumePct = kotlin.math.round(rawVolume * 100.0).toInt()
        json.put("volume_level", volumePct)
        json.put("ppi", systemInfoDataSource.pixelsPerInch)
        json.put("screen_width", dims.width)
        json.put("screen_height", dims.height)
        json.put("is_walking", 0)
        systemInfoDataSource.getOpenGlEs()?.let { json.put("opengl_version", it) }
        json.put("cpu_count", SystemInfoDataSource.getCpuCount())
        SystemInfoDataSource.getWebViewVersion()?.let { json.put("webview_version", it) }
        // Boot time is sent only when the flag is set.
        if (initConfig.signalFlags.hasBootTime) {
            json.put("boot_time", systemInfoDataSource.bootTime)
        }
        json.put(
            "keyboard_lang",
            JSONArray(systemInfoDataSource.getInputLanguages()),
        )
    }
}
