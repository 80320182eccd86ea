/*
 * Drives an open-measurement session for one ad through a shared provider that holds the current
 * session. createSession builds the session from the verification resources and startSession
 * starts it. The loaded, view-registration and impression calls forward events to whichever
 * session is current, so they assume createSession ran first. Session work runs inside
 * runCatching, so a missing session or a failed call does not reach the caller, and only creation
 * failures are reported as errors.
 */
package io.adn.sdk.internal

import android.view.View

internal class OmidSessionHandler(
    private val omidNativeSessionProvider: OmidSessionProvider,
    private val adMeasurementVerificationResources: ArrayList<OmidVerificationResource>,
    private val diagnosticReporter: DiagnosticReporter,
) : AdSessionController {

    override fun onLoaded() {
        // A missing session throws here and is discarded with the rest of the result, so the
        // loaded event is simply skipped.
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
        // The session is cleared even when finishing failed or no session existed, so later calls
        // see no session until createSession runs again.
        omidNativeSessionProvider.currentSession = null
    }

    override fun startSession(sceneType: String) {
        val result = runCatching {
            // The attempt is reported either way; a failed start then fails the result.
            val started = runCatching {
                val session = omidNativeSessionProvider.currentSession
                    ?: throw IllegalArgumentException("No active session to start")
                session.adSession.start()
            }
            DiagnosticEvents.logStartAttempt(diagnosticReporter, OmidSceneEvent(sceneType))
            started.getOrThrow()
        }
        // This runs only when the session started and logging the attempt did not throw.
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
