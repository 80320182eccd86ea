package io.adn.sdk.internal

/** Fullscreen and rewarded impressions counted since install, with their revenue. */
internal data class ImpressionTotals(
    val interstitialCount: Int,
    val rewardedCount: Int,
    val revenue: RevenueTotals,
)

internal data class RevenueTotals(
    val interstitialRevenue: Double = 0.0,
    val rewardedRevenue: Double = 0.0,
)
