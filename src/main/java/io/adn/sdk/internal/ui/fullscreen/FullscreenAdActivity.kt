/*
 * Shows a fullscreen ad from a session kept in companion state. onCreate applies window flags,
 * orientation and hidden system bars, then feeds the session's events into an
 * ActivityEventCollector within the lifecycle scope. It then attaches the session and renders the
 * content through Compose. Any exception during that setup sets initFailed and finishes the
 * activity. In onDestroy, dismissed, initFailed and adRestoreEnabled decide whether the shared
 * session is just cleared, closed with CloseReason.System, or kept while the activity relaunches
 * itself.
 */
package io.adn.sdk.internal.ui.fullscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.safedk.android.utils.Logger
import io.adn.sdk.internal.ActivityEventCollector
import io.adn.sdk.internal.FullscreenAdSession
import io.adn.sdk.internal.CloseReason
import io.adn.sdk.internal.FullscreenAdConfig
import io.adn.sdk.internal.FullscreenContentFactory
import io.adn.sdk.internal.applyWindowFlags
import io.adn.sdk.internal.hideSystemBars
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Activity that hosts fullscreen ad content.
 *
 * Static [adSession] and [adParams] must be set before launch.
 */
class FullscreenAdActivity : ComponentActivity() {

    companion object {
        /**
         * Outlives each instance so a relaunched activity picks up the same session; only
         * onDestroy's dismissed and initFailed branches reset it.
         */
        internal var adSession: FullscreenAdSession? = null
        var adParams: FullscreenAdConfig? = null

        // Logs the call before starting the activity; a null intent is ignored.
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * Checked first in onDestroy: when true, the session is not closed and only the companion
     * fields are cleared.
     */
    var dismissed = false
    /**
     * Set when setup throws, so onDestroy closes the session instead of relaunching.
     */
    var initFailed = false

    fun applyOrientation() {
        val params = adParams
        // Null params leave the keep-screen-on flag off.
        applyWindowFlags(this, params?.keepScreenOn == true)
        hideSystemBars(this)
        // A rejected orientation request is swallowed so the rest of setup still runs.
        params?.orientation?.let { orientation ->
            runCatching { requestedOrientation = orientation.screenOrientation }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no session there is nothing to show, so the activity finishes at once, and
        // onDestroy later returns early for the same reason.
        val session = adSession ?: run { finish(); return }

        runCatching {
            applyOrientation()

            // Collection runs in lifecycleScope, so it is cancelled when this instance is
            // destroyed.
            session.events.onEach(ActivityEventCollector(this)).launchIn(lifecycleScope)
            session.attach(this)

            setContentView(ComposeView(this).apply {
                setContent {
                    FullscreenContentFactory(session).invoke(currentComposer, 0)
                }
            })
        }.onFailure {
            initFailed = true
            finish()
        }
    }

    override fun onDestroy() {
        // Drops the keep-screen-on flag before teardown, whichever branch runs below.
        applyWindowFlags(this, false)
        super.onDestroy()
        val session = adSession ?: return
        when {
            // Already dismissed — only clear the shared state
            dismissed -> {
                adSession = null
                adParams = null
            }
            // Initialization failure — close session without attempting relaunch
            initFailed -> {
                session.close(CloseReason.System)
                adSession = null
                adParams = null
            }
            // Relaunch the activity when the params ask for it
            (adParams?.adRestoreEnabled == true) -> {
                // adSession and adParams stay set here, so the new instance resumes the same
                // session.
                startActivityLogged(this, Intent(applicationContext, FullscreenAdActivity::class.java))
            }
            // Otherwise close the session
            else -> session.close(CloseReason.System)
        }
    }
}
