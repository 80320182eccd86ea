package io.adn.sdk.internal

/** One asset download: when it started, whether it succeeded, how long it took and its size. */
data class AssetDownloadRecord(
    val startAt: String,
    val success: Boolean,
    val durationSeconds: Double,
    val fileSizeMB: Double,
)

/** Keeps the last [MAX_ENTRIES] downloads, oldest first; the list is its own lock. */
class AssetDownloadMetricsRepositoryImpl : AssetDownloadMetricsRepository {
    val entries = ArrayList<AssetDownloadRecord>()

    override fun record(record: AssetDownloadRecord) {
        synchronized(entries) {
            entries.add(record)
            if (entries.size > MAX_ENTRIES) entries.removeAt(0)
        }
    }

    private companion object {
        const val MAX_ENTRIES = 10
    }
}
