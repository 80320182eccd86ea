/*
 * Checks that FakeApplication starts the PluginManager in the main process only, and that it hands
 * the manager its application context.
 */
package com.bz.loadPlugin.core

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugin.core.loader.manager.PluginManager

@RunWith(RobolectricTestRunner::class)
class FakeApplicationTest {
    @Test
    fun mainProcessInitialisesPluginManager() {
        // Robolectric has already run onCreate on this application, in a process it treats as the
        // main one.
        val app = RuntimeEnvironment.getApplication() as FakeApplication
        assertTrue(app.initialized)
        assertTrue(PluginManager.getInstance().initialized)
        assertSame(app.applicationContext, PluginManager.getInstance().context)
    }

    @Test
    fun otherProcessSkipsInitialisation() {
        val base = RuntimeEnvironment.getApplication()
        val activityManager = base.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Makes the only running process the package name plus ":remote" under the current pid, so
        // a lookup by pid finds a name that is not the main process.
        shadowOf(activityManager).setProcesses(listOf(ActivityManager.RunningAppProcessInfo(
            "${base.packageName}:remote", Process.myPid(), null)))
        // Uses a fresh instance, driven by hand through attachBaseContext and onCreate, because
        // the Robolectric application has already run its own onCreate.
        val app = FakeApplication()
        app.attachBaseContext(base)
        app.onCreate()
        assertFalse(app.isMainProcess)
        assertFalse(app.initialized)
    }
}
