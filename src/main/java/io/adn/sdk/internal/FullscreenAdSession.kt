package io.adn.sdk.internal

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.WindowManager
import io.adn.sdk.internal.ui.fullscreen.FullscreenAdActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Why a fullscreen session ended: the user's close control, or the system destroying the screen. */
internal enum class CloseReason { User, System }

/** What a scene's content reports to: a click-through URL, or a close. */
internal interface AdController {
    fun onClick(url: String)

    fun close(reason: CloseReason)
}

internal fun interface DisplayListener {
    fun notifyDisplayed()
}

internal interface DisplayedAdTarget {
    val displayListener: DisplayListener
}

/** Told to the screen when the session has ended. */
internal object SessionClosed : SessionEvent

/** The orientation a fullscreen ad asks the screen for. */
enum class Orientation(val screenOrientation: Int) {
    Landscape(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE),
    Portrait(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT),
}

/**
 * One showing of a loaded fullscreen ad: its scenes (the HTML creative), the screen it is attached
 * to, and its end, which happens once whoever closes it.
 */
internal class FullscreenAdSession(
    html: String,
    isCloseable: Boolean,
    private val ad: FullscreenAdImpl,
) : AdController, DisplayedAdTarget {
    val items: List<RenderableContent> = listOf(HtmlContent(this, html, isCloseable))
    private val sessionEvents = MutableSharedFlow<SessionEvent>(replay = 1)
    val events: Flow<SessionEvent> = sessionEvents
    private val closed = AtomicBoolean(false)
    private var activity: Activity? = null

    override val displayListener: DisplayListener get() = ad

    /** A relaunched screen attaches again; the ad counts as shown the first time only. */
    fun attach(activity: Activity) {
        val first = this.activity == null && !closed.get()
        this.activity = activity
        if (first) OnDisplayedCallback(this)()
    }

    override fun onClick(url: String) {
        ad.onClicked()
        val launcher = ExternalUrlLauncher(activity ?: return)
        if (!launcher.launchInCustomTab(url)) launcher.launchExternal(url)
    }

    override fun close(reason: CloseReason) {
        if (!closed.compareAndSet(false, true)) return
        activity = null
        if (FullscreenAdActivity.adSession === this) {
            FullscreenAdActivity.adSession = null
            FullscreenAdActivity.adParams = null
        }
        ad.onClosed(reason)
        sessionEvents.tryEmit(SessionClosed)
    }
}

/** Ends the screen when its session has ended. */
internal class ActivityEventCollector(private val activity: FullscreenAdActivity) : suspend (SessionEvent) -> Unit {
    override suspend fun invoke(event: SessionEvent) {
        if (event !is SessionClosed) return
        activity.dismissed = true
        activity.finish()
    }
}

/** Keeps the screen on while a fullscreen ad asks for it, and lets it go otherwise. */
internal fun applyWindowFlags(activity: Activity, keepScreenOn: Boolean) {
    val flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    if (keepScreenOn) activity.window.addFlags(flag) else activity.window.clearFlags(flag)
}

@Suppress("DEPRECATION")
internal fun hideSystemBars(activity: Activity) {
    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
}
