package io.adn.sdk.internal

/** Reads the ad format and revenue values of a mediation impression. */
internal object ImpressionValues {
    /** Interstitial/fullscreen and rewarded formats, in any case; other formats give null. */
    fun parseAdFormat(value: String?): AdUnitFormat? = when (value?.lowercase()) {
        "interstitial", "fullscreen" -> AdUnitFormat.Fullscreen
        "rewarded", "rewarded video", "rewarded_video" -> AdUnitFormat.RewardedVideo
        else -> null
    }

    /** A number, or a string holding one; anything else gives null. */
    fun parseRevenue(value: Any?): Double? = when (value) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull()
        else -> null
    }
}
