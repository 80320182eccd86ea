/*
 * Stand-in for Unity LevelPlay (com.unity3d.mediation, an ad service not on Maven Central): the
 * members LevelPlayImpressionTracker reaches by reflection, plus publishImpression, with which a
 * run or test reports an impression to the registered listeners.
 */
package com.unity3d.mediation

import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

object LevelPlay {
    private val listeners = CopyOnWriteArrayList<LevelPlayImpressionDataListener>()

    @JvmStatic fun addImpressionDataListener(listener: LevelPlayImpressionDataListener) {
        listeners += listener
    }

    @JvmStatic fun publishImpression(data: JSONObject) {
        listeners.forEach { it.onImpressionSuccess(LevelPlayImpressionData(data)) }
    }
}
