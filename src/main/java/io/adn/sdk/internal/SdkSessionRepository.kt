package io.adn.sdk.internal

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's sessions, kept in SharedPreferences: first open date, open and session counts and the
 * previous open date; the launch time and the time the app went to the background stay in memory.
 */
class SdkSessionRepository internal constructor(context: Context, val configRepository: SdkConfigRepository) {
    class RetentionData(
        val firstOpenDate: Long?,
        val sessionCount: Int,
        val sessionCountSinceLaunch: Int,
        val previousOpenDate: Long?,
    )

    private val prefs = context.getSharedPreferences("adn_sdk_sessions", Context.MODE_PRIVATE)
    @Volatile var appOpenDate: Long? = null
        private set
    @Volatile var launchTime: Long = System.currentTimeMillis()
        private set
    @Volatile var backgroundedAt: Long? = null

    val retentionData: RetentionData
        get() = RetentionData(
            prefs.date(FIRST_OPEN),
            prefs.getInt(OPENS, 0),
            prefs.getInt(SESSIONS, 0),
            prefs.date(PREVIOUS_OPEN),
        )

    /** An app open: counts one open and one session, and moves the last open date to previous. */
    @Synchronized
    fun recordAppOpen() {
        launchTime = System.currentTimeMillis()
        val date = launchTime
        prefs.edit()
            .putLong(FIRST_OPEN, prefs.date(FIRST_OPEN) ?: date)
            .putInt(OPENS, prefs.getInt(OPENS, 0) + 1)
            .putInt(SESSIONS, prefs.getInt(SESSIONS, 0) + 1)
            .apply { prefs.date(LAST_OPEN)?.let { putLong(PREVIOUS_OPEN, it) } }
            .putLong(LAST_OPEN, date)
            .apply()
        // Set last: whoever sees the open date also sees the counts it came with.
        appOpenDate = date
    }

    /** A background longer than the session timeout: a new session starts. */
    @Synchronized
    fun onSessionTimeout() {
        prefs.edit().putInt(SESSIONS, prefs.getInt(SESSIONS, 0) + 1).apply()
    }

    /** Dates are epoch milliseconds: the token sends the install date as a number, the others as text. */
    private fun android.content.SharedPreferences.date(key: String): Long? = if (contains(key)) getLong(key, 0L) else null

    private companion object {
        const val FIRST_OPEN = "first_open_date"
        const val LAST_OPEN = "last_open_date"
        const val PREVIOUS_OPEN = "previous_open_date"
        const val OPENS = "open_count"
        const val SESSIONS = "session_count"
    }
}

typealias SdkSessionState = SdkSessionRepository

/** Records the app open and follows the process lifecycle for session timeouts. */
internal class AdSessionTracker(private val adSessionRepository: SdkSessionRepository) {
    suspend fun initialize() {
        adSessionRepository.recordAppOpen()
        withContext(Dispatchers.Main) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(SessionLifecycleObserver(adSessionRepository))
        }
    }
}

/** The SDK's file cache (one file per URL); flush drops expired files, close stops handing files out. */
internal class TrackingSession(val context: Context) : SdkTracker {
    private val directory get() = File(context.cacheDir, "adn_cache")
    @Volatile private var closed = false

    fun getFile(url: String): File? = if (closed) null else File(directory.apply { mkdirs() }, url.md5Hex())

    fun flush() {
        val now = System.currentTimeMillis()
        directory.listFiles()?.filter { FileExpiry.isExpired(MAX_AGE_MS, now, it) }?.forEach { it.delete() }
    }

    fun close() {
        closed = true
    }

    private companion object {
        const val MAX_AGE_MS = 24 * 60 * 60 * 1000L
    }
}
