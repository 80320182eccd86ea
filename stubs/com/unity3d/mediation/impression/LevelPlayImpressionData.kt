/* Stand-in for Unity LevelPlay's impression data and listener (see com/unity3d/mediation/LevelPlay.kt). */
package com.unity3d.mediation.impression

import org.json.JSONObject

class LevelPlayImpressionData(val allData: JSONObject)

fun interface LevelPlayImpressionDataListener {
    fun onImpressionSuccess(impressionData: LevelPlayImpressionData)
}
