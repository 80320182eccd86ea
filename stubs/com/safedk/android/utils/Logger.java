// Stand-in for the SafeDK Logger (not on Maven Central): writes the line to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
