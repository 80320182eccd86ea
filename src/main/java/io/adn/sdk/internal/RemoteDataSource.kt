package io.adn.sdk.internal

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toByteReadChannel
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** The SDK's plain HTTP calls. */
internal class RemoteDataSource {
    /** The body of a GET to [url]; any status but 200 is an IOException. */
    fun download(url: String): ByteReadChannel {
        val connection = URL(url).openConnection() as HttpURLConnection
        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            connection.disconnect()
            throw IOException("HTTP ${connection.responseCode} for $url")
        }
        return connection.inputStream.toByteReadChannel()
    }

    /** POSTs [body] as JSON to [url]; any status but 2xx is an IOException. */
    fun post(url: String, body: String) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
            if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode} for $url")
        } finally {
            connection.disconnect()
        }
    }
}
