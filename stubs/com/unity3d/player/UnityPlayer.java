// Stand-in for Unity's UnityPlayer (the engine is not here): only the activity Unity runs in, which
// the host or a test sets.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
