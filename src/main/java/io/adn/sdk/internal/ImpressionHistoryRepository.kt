package io.adn.sdk.internal

import io.adn.sdk.publisher.AdnAdPlacement

/**
 * The impression history the bid token sends: the totals since install (kept by the store), the
 * listening session's revenue and the descriptions of its last impressions.
 */
internal class ImpressionHistoryRepository(val totalsStore: ImpressionTotalsStore) {
    var revenue = RevenueTotals()
        private set
    private val sessions = ArrayDeque<ImpressionDesc>()

    /** Starts a listening session with no revenue and no impressions. */
    @Synchronized
    fun prepare() {
        revenue = RevenueTotals()
        sessions.clear()
    }

    @Synchronized
    fun getSnapshot() = ImpressionHistorySnapshot(totalsStore.loadTotals(), revenue, sessions.toList())

    /** Adds one impression to the totals, the session's revenue and its last descriptions. */
    @Synchronized
    fun record(message: CommunicatorMessage) {
        val amount = message.revenue ?: 0.0
        val rewarded = message.adFormat == AdUnitFormat.RewardedVideo
        val totals = totalsStore.loadTotals()
        totalsStore.saveTotals(
            if (rewarded) {
                totals.copy(rewardedCount = totals.rewardedCount + 1, revenue = totals.revenue.copy(rewardedRevenue = totals.revenue.rewardedRevenue + amount))
            } else {
                totals.copy(interstitialCount = totals.interstitialCount + 1, revenue = totals.revenue.copy(interstitialRevenue = totals.revenue.interstitialRevenue + amount))
            },
        )
        revenue = if (rewarded) revenue.copy(rewardedRevenue = revenue.rewardedRevenue + amount) else revenue.copy(interstitialRevenue = revenue.interstitialRevenue + amount)
        sessions.addLast(
            ImpressionDesc(
                placement = if (rewarded) AdnAdPlacement.REWARDED else AdnAdPlacement.INTERSTITIAL,
                networkName = message.adNetwork,
                cpm = message.revenue?.let { it * 1000 },
                cumulativeRevenue = revenue.interstitialRevenue + revenue.rewardedRevenue,
                lifetimeRevenue = message.lifetimeRevenue,
                date = message.timestamp,
            ),
        )
        if (sessions.size > LAST_X) sessions.removeFirst()
    }

    private companion object {
        const val LAST_X = 10
    }
}

internal data class ImpressionHistorySnapshot(
    val sessionData: ImpressionTotals,
    val revenue: RevenueTotals,
    val sessions: List<ImpressionDesc>,
)

internal data class ImpressionDesc(
    val placement: AdnAdPlacement,
    val networkName: String?,
    val cpm: Double?,
    val cumulativeRevenue: Double,
    val lifetimeRevenue: Double?,
    val date: String,
)
