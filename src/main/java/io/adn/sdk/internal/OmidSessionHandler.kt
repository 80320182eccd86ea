package io.adn.sdk.internal

import android.view.View

/**
 * Every method swallows its exceptions, and only createSession reports a failure to the diagnostic
 * reporter.
 */
internal class OmidSessionHandler(
    private val omidNativeSessionProvider: OmidSessionProvider,
    private val adMeasurementVerificationResources: ArrayList<OmidVerificationResource>,
    private val diagnosticReporter: DiagnosticReporter,
) : AdSessionController {

    override fun onLoaded() {
        runCatching {
            val session = omidNativeSessionProvider.currentSession
                ?: throw IllegalArgumentException("No active session")
            session.adEvents.loaded()
        }
    }

    override fun registerAdView(view: View) {
        runCatching {
            val session = omidNativeSessionProvider.currentSession
                ?: throw IllegalArgumentException("No active session")
            session.adSession.registerAdView(view)
        }
    }

    override fun createSession(sceneType: String) {
        runCatching {
            omidNativeSessionProvider.createSession(adMeasurementVerificationResources)
        }.onFailure {
            diagnosticReporter.report(
                OmidSceneEvent(sceneType),
                DiagnosticError.fromThrowable(it),
            )
        }
    }

    override fun finishSession() {
        runCatching {
            val session = omidNativeSessionProvider.currentSession
                ?: throw IllegalArgumentException("No active session")
            session.adSession.finish()
        }
        // This is outside runCatching, so the session is cleared even when none existed or finish
        // threw; later calls then fail silently.
        omidNativeSessionProvider.currentSession = null
    }

    override fun startSession(sceneType: String) {
        val result = runCatching {
            // A failed start is swallowed; the attempt is reported either way.
            runCatching {
                val session = omidNativeSessionProvider.currentSession
                    ?: throw IllegalArgumentException("No active session to start")
                session.adSession.start()
            }
            DiagnosticEvents.logStartAttempt(diagnosticReporter, OmidSceneEvent(sceneType))
        }
        // This runs whenever logging the attempt did not throw, even if start itself failed,
        // because the inner runCatching absorbed that failure.
        result.onSuccess {
            DiagnosticEvents.logStartSuccess(diagnosticReporter, OmidSceneEvent(sceneType))
        }
    }

    override fun onImpressionOccurred() {
        runCatching {
            val session = omidNativeSessionProvider.currentSession
                ?: throw IllegalArgumentException("No active session")
            session.adEvents.impressionOccurred()
        }
    }
}
