/*
 * Decides while the base context is attached whether it runs in the app's main process, then in
 * onCreate initializes the plugin manager with the application context only there.
 * attachBaseContext must set isMainProcess before onCreate reads it.
 */
package com.bz.loadPlugin.core;

import android.app.ActivityManager;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import plugin.core.loader.manager.PluginManager;

public class FakeApplication extends MultiDexApplication {
    public Context baseContext = null;
    public boolean isMainProcess = false;
    public boolean initialized = false;

    public FakeApplication() {
        super();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        baseContext = base;
        String packageName = base.getPackageName();
        String currentProcName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) base.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // If no entry has this pid, the name stays empty and the process counts as non-main.
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    currentProcName = processInfo.processName;
                }
            }
        }
        // The main process is the one named after the package.
        isMainProcess = packageName.equals(currentProcName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Skips a repeated onCreate once initialization has succeeded.
        if (initialized) return;
        if (isMainProcess) {
            try {
                initPlugin();
                // Set only when initPlugin returns normally, so a thrown exception leaves it
                // false.
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void initPlugin() {
        PluginManager.getInstance().init(this.getApplicationContext());
    }

}
