package io.adn.sdk.internal

import io.adn.sdk.publisher.AdnAdPlacement
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** What the app sends the bidder: the placement wanted and who asks. */
@Serializable
internal data class AdRequest(val placement: AdnAdPlacement?, val bundle: String, val sdkVersion: String)

/** The parts of a request that are the same for every ad of this app. */
internal class RequestConfig(val bundle: String, val sdkVersion: String)

/** The bids the bidder answered with; none means no fill. */
@Serializable
internal data class CreativeResponse(val creatives: List<BidResponseDto> = emptyList())

/** Fetches creatives from the bidder at [SdkEndpoints.requestAdBaseUrl]. Blocking: call on [dispatcher]. */
internal class AdLoader(val dispatcher: CoroutineDispatcher = Dispatchers.IO) {
    val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

    fun fetch(request: AdRequest): CreativeResponse {
        val connection = try {
            (URL(SdkEndpoints.requestAdBaseUrl).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                outputStream.use { it.write(json.encodeToString(AdRequest.serializer(), request).toByteArray()) }
            }
        } catch (e: Exception) {
            throw AdException(AdErrorCode.NetworkError, e.message)
        }
        try {
            return when (val status = connection.responseCode) {
                HttpURLConnection.HTTP_NO_CONTENT -> CreativeResponse()
                HttpURLConnection.HTTP_OK -> decode(CreativeResponse.serializer(), connection.inputStream.bufferedReader().readText())
                else -> throw AdException(AdErrorCode.NetworkError, "bidder answered $status")
            }
        } catch (e: java.io.IOException) {
            throw AdException(AdErrorCode.NetworkError, e.message)
        } finally {
            connection.disconnect()
        }
    }

    /** Any text that is not the expected JSON is an invalid response. */
    fun <T> decode(serializer: kotlinx.serialization.KSerializer<T>, text: String): T =
        runCatching { json.decodeFromString(serializer, text) }
            .getOrElse { throw AdException(AdErrorCode.InvalidResponse, it.message) }
}

/**
 * Loads with the bid response the mediation handed over (server to server), or, without one,
 * from the bidder.
 */
internal class AdLoaderAdapter(val adLoader: AdLoader) {
    suspend fun load(request: AdRequest, bidResponse: String?): CreativeResponse =
        withContext(adLoader.dispatcher) {
            if (bidResponse == null) {
                adLoader.fetch(request)
            } else {
                CreativeResponse(listOf(adLoader.decode(BidResponseDto.serializer(), bidResponse)))
            }
        }.also { if (it.creatives.isEmpty()) throw AdException(AdErrorCode.NoCreativesError, null) }
}
