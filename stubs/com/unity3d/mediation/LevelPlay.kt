/*
 * Stand-in for Unity LevelPlay (com.unity3d.mediation, an ad service not on Maven Central): the
 * members LevelPlayImpressionTracker reaches by reflection.
 */
package com.unity3d.mediation

import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import java.util.concurrent.CopyOnWriteArrayList

object LevelPlay {
    private val listeners = CopyOnWriteArrayList<LevelPlayImpressionDataListener>()

    @JvmStatic fun addImpressionDataListener(listener: LevelPlayImpressionDataListener) {
        listeners += listener
    }
}
