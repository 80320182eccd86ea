/*
 * Expires a session after a long stay in the background. ON_STOP records the time the app went to
 * the background. The next ON_START measures how long it stayed there and triggers a timeout if
 * that exceeds the configured limit.
 */
package io.adn.sdk.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class SessionLifecycleObserver(
    private val sdkSessionRepository: SdkSessionRepository
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onAppForegrounded(sdkSessionRepository)
            Lifecycle.Event.ON_STOP -> onAppBackgrounded(sdkSessionRepository)
            else -> {}
        }
    }

    private fun onAppForegrounded(sdkSessionState: SdkSessionState) {
        val backgroundedAt = sdkSessionState.backgroundedAt
        // When no background time was recorded, elapsed is 0 and no timeout fires. For example, a
        // 30 s timeout becomes 30000 ms: 45000 ms in the background triggers onSessionTimeout,
        // while exactly 30000 ms does not.
        val elapsed = if (backgroundedAt != null) {
            System.currentTimeMillis() - backgroundedAt
        } else {
            0L
        }
        // The configured session timeout is given in seconds
        if (elapsed > sdkSessionState.configRepository.config.session.timeoutSeconds * 1000L) {
            sdkSessionState.onSessionTimeout()
        }
        // Clearing the timestamp stops a later ON_START that has no ON_STOP before it from timing
        // out on the same gap.
        sdkSessionState.backgroundedAt = null
    }

    private fun onAppBackgrounded(sdkSessionState: SdkSessionState) {
        sdkSessionState.backgroundedAt = System.currentTimeMillis()
    }

}
