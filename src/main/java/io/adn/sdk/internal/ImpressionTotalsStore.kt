/*
 * Saves and restores interstitial and rewarded impression counts and revenue in shared
 * preferences. Revenue doubles are stored as their raw long bits, and loadTotals turns those bits
 * back into doubles. Both methods swallow any exception.
 */
package io.adn.sdk.internal

internal class ImpressionTotalsStore(private val dataSource: PreferencesProvider) {

    /**
     * Missing keys read as 0 and as the bits of 0.0. Any failure while reading gives all-zero
     * totals instead of throwing.
     */
    fun loadTotals(): ImpressionTotals = runCatching {
        val priorFs = dataSource.sharedPreferences()
            .getInt("sdk_imp_fs_count", 0)
        val priorRv = dataSource.sharedPreferences()
            .getInt("sdk_imp_rv_count", 0)
        val priorFsRevenue = java.lang.Double.longBitsToDouble(
            dataSource.sharedPreferences()
                .getLong("sdk_imp_fs_revenue", java.lang.Double.doubleToRawLongBits(0.0))
        )
        val priorRvRevenue = java.lang.Double.longBitsToDouble(
            dataSource.sharedPreferences()
                .getLong("sdk_imp_rv_revenue", java.lang.Double.doubleToRawLongBits(0.0))
        )
        ImpressionTotals(
            priorFs,
            priorRv,
            RevenueTotals(
                priorFsRevenue,
                priorRvRevenue
            )
        )
    }.getOrElse { ImpressionTotals(0, 0, RevenueTotals()) }

    fun saveTotals(totals: ImpressionTotals) {
        // If a failure happens before apply(), nothing is written and no error is reported.
        runCatching {
            dataSource.sharedPreferences().edit().apply {
                putInt(
                    "sdk_imp_fs_count", totals.interstitialCount
                )
                putInt(
                    "sdk_imp_rv_count", totals.rewardedCount
                )
                // Raw bits round-trip exactly: 1.5 stored as its long bits reads back as 1.5.
                putLong("sdk_imp_fs_revenue", java.lang.Double.doubleToRawLongBits(totals.revenue.interstitialRevenue))
                putLong("sdk_imp_rv_revenue", java.lang.Double.doubleToRawLongBits(totals.revenue.rewardedRevenue))
            }.apply()
        }
    }
}
