/*
 * Checks that DiagnosticEventSender posts a report to the tracker only after the SDK config
 * enables diagnostics. The report made while diagnostics are off is followed by one made after the
 * config update. The collector must then hold exactly one body, with the expected name, event
 * type, error type and mediation version.
 */
package io.adn.sdk.internal

import io.adn.stubs.EventCollectorServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DiagnosticEventSenderTest {
    @Test
    fun reportReachesTheCollectorOnlyWhenDiagnosticsAreEnabled() {
        EventCollectorServer().use { collector ->
            SdkEndpoints.trackerBaseUrl = collector.url
            val reporter = DiagnosticEventSender(RuntimeEnvironment.getApplication(), RemoteDataSource())
            // Diagnostics are off: this report must never arrive (the one body checked below is "1.0").
            reporter.report(ImpressionListeningEvent("0.9"), SdkError(ErrorType.ImpressionSourceNotFound))

            SdkRepositories.sdkConfigLazy.value.update(InitConfig(diagnostic = InitConfig.Diagnostic(enabled = true)))
            reporter.report(ImpressionListeningEvent("1.0"), SdkError(ErrorType.ImpressionSourceNotFound))
            assertTrue(awaitUntil { collector.received.isNotEmpty() })
            // single() fails if the report made while diagnostics were off arrived as well.
            val body = JSONObject(collector.received.single())
            assertEquals("sdk_diagnostic", body.getString("name"))
            // The event type is sent without the "Event" suffix of ImpressionListeningEvent.
            assertEquals("ImpressionListening", body.getString("event_type"))
            assertEquals("ImpressionSourceNotFound", body.getJSONObject("tags").getString("error_type"))
            assertEquals("1.0", body.getJSONObject("tags").getString("mediation_version"))
        }
    }
}
