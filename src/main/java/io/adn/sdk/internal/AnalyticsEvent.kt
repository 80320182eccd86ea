package io.adn.sdk.internal

/** A diagnostic event: its type and the parameters it carries. */
abstract class AnalyticsEvent(@JvmField val type: AnalyticsEventType) {
    @JvmField val parameters: MutableMap<String, String?> = LinkedHashMap()
}

enum class AnalyticsEventType {
    AdClick, AdLoading, AdRequest, AdShow, BidToken, ImpressionListening, InitApiCall, OmidInit, OmidSession,
    PublisherSignalsStream, PurchaseLoading,
}

/** An SDK-side error reported with an event. */
internal data class SdkError(val type: ErrorType, val message: String? = null)

internal enum class ErrorType {
    ImpressionSourceError, ImpressionSourceNotFound, ImpressionTopicDecodeError, StreamingEventEncryptError,
    ProtoFieldConversionError, TokenEncryptError,
}

/** An error of the ad path, thrown or handed back in a Result. */
internal class AdException(val code: AdErrorCode, message: String? = null) : Exception(message ?: code.name)

internal enum class AdErrorCode {
    AssetCacheError, AssetDownloadError, NoCreativesError, PurchaseConnectionFailure, PurchaseLoadingFailure,
    NetworkError, InvalidResponse,
}

/** Sends a diagnostic event with the error that caused it. */
fun interface DiagnosticReporter {
    fun report(event: AnalyticsEvent, error: Any?)
}

/** Where events go: queued until `shutdown()` releases them, then sent. */
interface EventDispatcher {
    fun send(eventJson: String)
    fun shutdown()
}

/** Events sent before initialization, kept until the real dispatcher takes them. */
class SignalSource {
    private val queue = java.util.concurrent.ConcurrentLinkedQueue<String>()

    fun add(eventJson: String) {
        queue.add(eventJson)
    }

    fun drainTo(dispatcher: EventDispatcher) {
        while (true) dispatcher.send(queue.poll() ?: return)
    }
}

/** The dispatcher used before initialization: it only queues into its source. */
class SignalSink(private val source: SignalSource) : EventDispatcher {
    override fun send(eventJson: String) = source.add(eventJson)

    override fun shutdown() = Unit
}
