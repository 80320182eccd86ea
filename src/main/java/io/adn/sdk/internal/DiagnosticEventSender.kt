/*
 * Builds a diagnostic report from an analytics event and an optional error, but only while the
 * current init config has diagnostics enabled. report reads the config repository and turns the
 * error into error_type and error_message tags. It merges those tags into the event's parameters
 * and fills a DiagnosticEventBody with device and app details. The body is encoded to JSON on the
 * calling thread and posted on an IO coroutine, where a failed post is dropped without retry.
 */
package io.adn.sdk.internal

import android.content.Context
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive

/**
 * The SDK's diagnostic reporter: while the init config enables diagnostics, each report goes to
 * the tracker as a DiagnosticEventBody carrying the event's parameters and the error's type and
 * message as tags. Otherwise reports are dropped.
 */
internal class DiagnosticEventSender(
    private val context: Context,
    private val remoteDataSource: RemoteDataSource,
) : DiagnosticReporter {
    /**
     * SupervisorJob keeps one failed post from cancelling the scope, so later reports can still be
     * launched.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun report(event: AnalyticsEvent, error: Any?) {
        // The config is read on every call, so a later init config that switches diagnostics on or
        // off affects the next report.
        val repository = SdkRepositories.sdkConfigLazy.value
        val diagnostic = repository.config.diagnostic
        if (!diagnostic.enabled) return
        // An SdkError gives its type name, an AdException its code name and a DiagnosticError its
        // class name. Any other value gives only error_message from toString, and a null error
        // gives a null message.
        val errorTags = when (error) {
            is SdkError -> mapOf("error_type" to error.type.name, "error_message" to error.message)
            is AdException -> mapOf("error_type" to error.code.name, "error_message" to error.message)
            is DiagnosticError -> mapOf("error_type" to error.type, "error_message" to error.message)
            else -> mapOf("error_message" to error?.toString())
        }
        // In event.parameters + errorTags the right side wins on a shared key, so a parameter
        // named error_message is replaced by the error's message.
        val diagnosticEvent = DiagnosticEvent(
            name = event.type.name,
            sdkSessionId = null,
            sdkInitDate = null,
            extraInitDebug = diagnostic.extraInitDebug,
            adPlacement = null,
            adPlacementDetail = null,
            campaignId = null,
            tags = event.parameters + errorTags,
        )
        // The session, placement, campaign and bid fields come out null, since the event above was
        // built without them.
        val body = DiagnosticEventBody(
            id = diagnosticEvent.id,
            createdAt = diagnosticEvent.creationDate,
            eventType = diagnosticEvent.name,
            deviceModel = Build.MODEL,
            appVersion = AppInfoDataSource(context).appVersion,
            bundleId = context.packageName,
            osVersion = Build.VERSION.RELEASE,
            extraInitDebug = diagnosticEvent.extraInitDebug,
            bidId = null,
            campaignId = diagnosticEvent.campaignId,
            initStarted = diagnosticEvent.sdkInitDate,
            sessionId = diagnosticEvent.sdkSessionId,
            adType = diagnosticEvent.adPlacement,
            mediation = repository.settings.mediationType?.name,
            tags = LinkedHashMap(diagnosticEvent.tags.mapValues { JsonPrimitive(it.value) }),
        )
        // Encoding runs on the caller's thread before the launch.
        val text = Json.encodeToString(DiagnosticEventBody.serializer(), body)
        // The post runs on the IO dispatcher, and runCatching discards any failure, so nothing is
        // retried or reported back to the caller.
        scope.launch { runCatching { remoteDataSource.post(SdkEndpoints.trackerBaseUrl, text) } }
    }
}
