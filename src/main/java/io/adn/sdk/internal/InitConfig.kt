package io.adn.sdk.internal

/**
 * The init config, from the remote response or the defaults below (the required keys de, sid, bte
 * and tee have no default in the response: diagnostics off, 1800 s sessions, no boot time, no
 * token encryption). Every reader reaches it as `SdkConfigRepository.config`.
 */
data class InitConfig(
    val diagnostic: Diagnostic = Diagnostic(),
    val isEncryptBidTokenEnabled: Boolean = false,
    val signalFlags: SignalFlags = SignalFlags(),
    val session: Session = Session(),
    val streaming: StreamingInitConfig = StreamingInitConfig(),
    val sourceTag: String = DefaultSourceTag,
) {
    data class Diagnostic(val enabled: Boolean = false, val extraInitDebug: String? = null)

    /** What the bid token carries: bte, ncn, cas, ite and ppte. */
    data class SignalFlags(
        val hasBootTime: Boolean = false,
        val classNames: List<String> = DefaultValues.NCN,
        val hasAccessibilitySignals: Boolean = true,
        val hasImpressionHistory: Boolean = true,
        val hasPurchaseEvents: Boolean = true,
    )

    data class Session(val timeoutSeconds: Int = 1800)
}

object DefaultValues {
    /** The code names no classes to look for by default. */
    val NCN: List<String> = emptyList()
}

/** The one config and settings store, behind `SdkRepositories.sdkConfigLazy` and `SdkDefaults.configStore`. */
class SdkConfigRepository {
    @Volatile var config: InitConfig = InitConfig()
        private set
    val settings = SdkSettings(this)

    fun update(config: InitConfig) {
        this.config = config
        settings.applyPptfe(settings.purchase)
    }
}

/** What the publisher sets at run time. */
class SdkSettings internal constructor(private val repository: SdkConfigRepository) {
    @Volatile var mediationType: io.adn.sdk.publisher.AdnMediationType? = null
    @Volatile var testMode: Boolean = false
    val tcfConfig = TcfConfig()
    val purchase = PurchaseSettings()

    /** The purchase flags: the remote ppte / ppse, switched off while the publisher's pptfe is false. */
    fun applyPptfe(purchase: PurchaseSettings) {
        val config = repository.config
        purchase.tokenSettings.enabled = tcfConfig.pptfe && config.signalFlags.hasPurchaseEvents
        purchase.streaming.enabled = tcfConfig.pptfe && config.streaming.purchaseTrackingEnabled
    }
}

class TcfConfig {
    @Volatile var tcfMode: TcfMode = TcfMode.Enabled
    @Volatile var selfAttribution: Boolean = false
    @Volatile var pptfe: Boolean = true
}

class PurchaseSettings {
    val tokenSettings = Flag()
    val streaming = Flag()

    class Flag {
        @Volatile var enabled: Boolean = true
    }
}

/** Disabled: consent is taken as given. Enabled: the IAB TCF / US-privacy keys decide. */
enum class TcfMode(val code: Int) {
    Disabled(0),
    Enabled(1),
    ;

    companion object {
        val modes: List<TcfMode> get() = entries
    }
}

internal object SdkRepositories {
    val sdkConfigLazy: Lazy<SdkConfigRepository> = lazy { SdkConfigRepository() }
    val publisherSignalsLazy: Lazy<PublisherSignalsDataSource> = lazy { PublisherSignalsDataSource() }
    val payloadParser = PayloadParser()
}

internal object SdkDefaults {
    val configStore: Lazy<SdkConfigRepository> get() = SdkRepositories.sdkConfigLazy
}

/** The publisher signals the setters write and the bid token reads. */
class PublisherSignalsDataSource {
    val store = Store()
    @Volatile var cache: Any? = null

    val taxonomiesJson: String? get() = store.json
    val signalsMap: Map<String, Any> get() = store.values

    class Store {
        @Volatile var json: String? = null
        val values = java.util.concurrent.ConcurrentHashMap<String, Any>()
        @Volatile var context: String? = null
    }
}
