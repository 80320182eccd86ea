// Stand-in for androidx.lifecycle:lifecycle-process's ProcessLifecycleOwner (Google Maven only):
// the process lifecycle, STARTED while at least one activity of the application is started.
package androidx.lifecycle

import android.app.Activity
import android.app.ActivityThread
import android.app.Application
import android.os.Bundle

class ProcessLifecycleOwner private constructor() : LifecycleOwner {
    private val registry = LifecycleRegistry(this).apply { handleLifecycleEvent(Lifecycle.Event.ON_CREATE) }
    override val lifecycle: Lifecycle get() = registry

    private var started = 0

    init {
        ActivityThread.currentApplication()?.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityStarted(activity: Activity) {
                    if (started++ == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                }

                override fun onActivityStopped(activity: Activity) {
                    // Sent at once here; the real owner waits briefly after the last stop before
                    // sending ON_STOP.
                    if (--started == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
                // Ignored, so RESUMED is never reached here, unlike the real owner.
                override fun onActivityResumed(activity: Activity) = Unit
                override fun onActivityPaused(activity: Activity) = Unit
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
                override fun onActivityDestroyed(activity: Activity) = Unit
            },
        )
    }

    companion object {
        private val instance by lazy { ProcessLifecycleOwner() }

        @JvmStatic
        fun get(): LifecycleOwner = instance
    }
}
