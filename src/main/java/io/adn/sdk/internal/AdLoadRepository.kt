/*
 * Loads ad assets by handing work to injected loaders and wrapping their results into response
 * objects. Image and generic resources go through the file loader; VAST ads go through the VAST
 * loader first, then the video loader. Failures from the file loader and the video loader surface
 * as thrown exceptions via getOrThrow, not as returned results.
 */
package io.adn.sdk.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class AdLoadRepository(
    private val jsonParser: AdJsonParser,
    private val vastLoader: VastLoader,
    private val fileLoader: FileLoader,
    private val videoLoader: VideoLoader,
) {

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun loadImage(requestId: Int, imageUrl: String, rawHeaders: String): ImageResponse {
        val loaded = loadResource(imageUrl, ResourceType.Image)
        return ImageResponse(
            requestId = requestId,
            imageUrl = imageUrl,
            image = loaded,
            headers = ResourceMapper.map(rawHeaders),
        )
    }

    suspend fun loadVast(
        requestId: Int,
        vastUrl: String,
        sourceUrl: String,
        responses: MutableList<ResourceDownloadResponse>,
        trackers: MutableList<RemoteTracker>,
    ): VastLoadResult {
        // Only the first VastCreative is used; any other creative types are dropped, and an empty
        // match throws NoCreativesError with no cause.
        val vastResult = vastLoader.load(vastUrl)
        val creative = vastResult.creatives
            .filterIsInstance<VastCreative>()
            .firstOrNull()
            ?: throw AdLoadException(AdErrorType.NoCreativesError, null)

        val mediaFile = MediaUrlParser.parse(creative.mediaFormat)
        // The map block runs only when the video load succeeds, so the caller's lists are appended
        // to only on success; a failure leaves them untouched and is rethrown by getOrThrow.
        return videoLoader.load(creative.mediaUrl, mediaFile, creative.mediaProperties).map { loadedVideo ->
            responses.addAll(vastResult.responses)
            trackers.addAll(creative.trackers)
            VastLoadResult(
                requestId = requestId,
                mediaUrl = creative.mediaUrl,
                video = loadedVideo,
                headers = ResourceMapper.map(sourceUrl),
                impressions = ImpressionMapper.map(creative.impressions),
            )
        }.getOrThrow()
    }

    /**
     * Unwraps the loader's result, so a failed download throws here instead of returning.
     */
    suspend fun loadResource(url: String, type: ResourceType): LoadedResource {
        return fileLoader.load(url, type).getOrThrow()
    }
}
