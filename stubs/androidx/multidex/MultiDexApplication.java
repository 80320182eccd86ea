// Stand-in for androidx.multidex.MultiDexApplication (Google Maven only). On API 21 and later
// MultiDex needs no install step, so the stand-in is a plain Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
