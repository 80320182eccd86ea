/*
 * Resolves a remote asset URL to a local file. If a non-empty file already exists at the path the
 * tracking session maps the URL to, it returns that file as a cached Resource. Otherwise it
 * downloads into a randomly named temp file in a private app directory, checks the content against
 * the expected type, renames it into place and records timing and size metrics. Concurrent
 * requests for one URL share a single lazily started Deferred, kept in activeDownloads while that
 * download runs. fetchAsset does all of this on the IO dispatcher, while getCachedAsset only looks
 * in the cache.
 */
package io.adn.sdk.internal

import android.content.Context
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.copyAndClose
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class AssetLoader(
    private val remoteSource: RemoteDataSource,
    private val storageRepository: SdkTracker,
    private val metricsRepository: AssetDownloadMetricsRepository,
) {
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Keyed by URL. An entry lives only while its download runs, and the download's own coroutine
     * removes it when downloadToFile returns.
     */
    private val activeDownloads = ConcurrentHashMap<String, Deferred<Result<Resource>>>()

    /**
     * The cast runs on every access and throws ClassCastException if storageRepository is not a
     * TrackingSession.
     */
    private val cacheManager: TrackingSession
        get() = storageRepository as TrackingSession

    suspend fun fetchAsset(url: String, contentType: ContentType): Result<Resource> =
        withContext(Dispatchers.IO) { resolveAsset(url, contentType) }

    /**
     * Never downloads. Returns null when no file is mapped to the URL, or when that path is
     * missing, is a directory or is empty.
     */
    fun getCachedAsset(url: String, contentType: ContentType): Resource? {
        val candidate = cacheManager.getFile(url)
            ?.takeIf { it.exists() && it.isFile && it.length() > 0 }
        return candidate?.let {
            Resource(
                path = it.absolutePath,
                url = url,
                type = contentType,
                fromCache = true
            )
        }
    }

    /**
     * Streams the remote channel into the target file and closes the channel, then waits 100 ms
     * before returning.
     */
    private suspend fun copyRemoteToFile(url: String, target: java.io.File) {
        val channel = remoteSource.download(url)

        channel.copyAndClose(target.writeChannel())

        delay(100)
    }

    private suspend fun downloadToFile(
        url: String,
        target: java.io.File,
        contentType: ContentType,
    ): Result<Resource> {
        val assetsDirName = "adn_assets"

        // The random UUID name keeps parallel downloads of different URLs apart. If the directory
        // cannot be obtained, the call returns AssetCacheError before any network work.
        val tempFile = runCatching {
            // 创建临时文件
            val assetsDir = cacheManager.context.getDir(assetsDirName, Context.MODE_PRIVATE)
            File(
                assetsDir,
                "TEMP${UUID.randomUUID()}"
            )
        }.onFailure { it.message ?: it.toString() }.getOrNull()
            ?: return Result.failure(
                AdException(code = AdErrorCode.AssetCacheError)
            )

        val startMs = System.currentTimeMillis()
        val startAt = TimestampProvider.currentTimestamp()

        val result = runCatching {
            withRetry(times = 2) {
                copyRemoteToFile(url, tempFile)
            }

            // Validation happens before the rename, so an invalid download never lands at the
            // cache path, where resolveAsset would later serve it as a cache hit.
            if (!tempFile.isValidImage(contentType)) {
                throw IOException("Downloaded file is not valid for type: $contentType")
            }

            // 重命名
            if (!tempFile.renameTo(target)) throw IOException("Could not move the download to $target")
            Resource(path = target.absolutePath, url = url, type = contentType, fromCache = false)
        }.onFailure { error ->
            error.message
        }

        // Stats use the target after a successful rename. Otherwise they use the temp file, which
        // may hold partial data or may not exist.
        val fileForStats = if (result.isSuccess && target.exists()) target else tempFile
        runCatching {
            val elapsedSeconds = ((System.currentTimeMillis() - startMs) / 1000.0).coerceAtLeast(0.0)
            val fileSizeBytes = if (fileForStats.exists()) fileForStats.length() else 0L
            // Metric failures are swallowed so they never change the result. Size is rounded to
            // two decimals of MB: 1,000,000 bytes gives 0.9537, then 95.37 after multiplying by
            // 100, rint gives 95, and the result is 0.95.
            metricsRepository.record(
                AssetDownloadRecord(
                    startAt = startAt,
                    success = result.isSuccess,
                    durationSeconds = elapsedSeconds,
                    fileSizeMB = Math.rint(fileSizeBytes / (1024.0 * 1024.0) * 100.0) / 100.0,
                ),
            )
        }.onFailure { it.message }

        // After a successful rename the temp file no longer exists, so this removes only a
        // leftover from a failed attempt.
        tempFile.delete()

        // Any failure, whether network, validation or rename, becomes AssetDownloadError carrying
        // the URL and the cause's message. A success passes through unchanged.
        return result.exceptionOrNull()?.let {
            Result.failure(
                AdException(
                    code = AdErrorCode.AssetDownloadError,
                    message = "url: $url, ${it.message}",
                )
            )
        } ?: result
    }

    private suspend fun resolveAsset(url: String, contentType: ContentType): Result<Resource> {
        // A URL with no mapped file fails with AssetCacheError, without downloading.
        val file = cacheManager.getFile(url)
            ?: return Result.failure(AdException(code = AdErrorCode.AssetCacheError))

        if (file.exists() && file.isFile && file.length() > 0) {
            return Result.success(Resource(
                path = file.absolutePath,
                url = url,
                type = contentType,
                fromCache = true
            ))
        }

        var download = activeDownloads[url]
        if (download == null) {
            // Lazy start means a Deferred that loses the putIfAbsent race is never started, so it
            // never downloads. A finished download leaves the map, so a later request tries again.
            download = scope.async(start = CoroutineStart.LAZY) {
                downloadToFile(url, file, contentType).also { activeDownloads.remove(url) }
            }
            // putIfAbsent returns the Deferred another caller stored first. In that case this
            // caller awaits that download instead of its own.
            val racedDownload = activeDownloads.putIfAbsent(url, download)
            if (racedDownload != null) {
                download = racedDownload
            }
        }
        // Awaiting starts the lazy Deferred if it has not started yet. Every caller for the URL
        // receives the same Result.
        return download.await()
    }
}
