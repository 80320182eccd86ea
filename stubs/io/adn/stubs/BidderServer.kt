// Stand-in for the ad network's bidder (not reachable here): a small HTTP server on 127.0.0.1
// that answers each ad request with a bid for the request's placement, serves the bid's images
// and counts the tracker pixels it receives. Runs and tests start it and point
// SdkEndpoints.requestAdBaseUrl at [url].
package io.adn.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class BidderServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val bids = AtomicInteger()

    /** Tracker pixels received, by path (/track/imp, /track/click). */
    val trackerHits = ConcurrentHashMap<String, AtomicInteger>()

    /** While set, every image request is answered with 503. */
    @Volatile var imagesDown = false

    val base: String get() = "http://127.0.0.1:${server.address.port}"
    val url: String get() = "$base/bid"

    init {
        server.createContext("/bid") { exchange ->
            val request = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
            val placement = request["placement"]?.jsonPrimitive?.content
            if (placement == null) {
                exchange.sendResponseHeaders(204, -1)
                exchange.close()
            } else {
                respond(exchange, "application/json", """{"creatives":[${bidResponse(placement)}]}""".toByteArray())
            }
        }
        server.createContext("/img/") { exchange ->
            if (imagesDown) {
                exchange.sendResponseHeaders(503, -1)
                exchange.close()
                return@createContext
            }
            // A square PNG whose side is given by the file name, e.g. /img/64.png.
            val side = exchange.requestURI.path.substringAfterLast('/').substringBefore('.').toIntOrNull() ?: 1
            val out = ByteArrayOutputStream()
            ImageIO.write(BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "png", out)
            respond(exchange, "image/png", out.toByteArray())
        }
        server.createContext("/track/") { exchange ->
            trackerHits.getOrPut(exchange.requestURI.path) { AtomicInteger() }.incrementAndGet()
            respond(exchange, "image/gif", ByteArray(0))
        }
        server.start()
    }

    /** A bid (the mediation's bid response) for [placement]: HTML for fullscreen, a native response for NATIVE. */
    fun bidResponse(placement: String, adConfig: JsonObject? = null): String {
        val n = bids.incrementAndGet()
        val landing = "https://advertiser.example/landing/$n"
        val adm = if (placement == "NATIVE") nativeAdm(n, landing) else
            "<html><body><a href=\"$landing\">Ad $n for $placement</a></body></html>"
        return buildJsonObject {
            put("adm", adm)
            put("id", "bid-$n")
            put("price", 1.5)
            put("crid", "creative-$placement")
            if (adConfig != null) put("adc", adConfig)
        }.toString()
    }

    private fun nativeAdm(n: Int, landing: String) = buildJsonObject {
        putJsonObject("native") {
            putJsonArray("assets") {
                addJsonObject { put("id", 1); putJsonObject("title") { put("text", "Native ad $n") } }
                addJsonObject { put("id", 2); putJsonObject("img") { put("url", "$base/img/64.png") } }
                addJsonObject { put("id", 3); putJsonObject("img") { put("url", "$base/img/320.png") } }
                addJsonObject { put("id", 4); putJsonObject("data") { put("value", "Body of ad $n") } }
                addJsonObject { put("id", 5); putJsonObject("data") { put("value", "Install") } }
                addJsonObject { put("id", 6); putJsonObject("data") { put("value", "Advertiser $n") } }
            }
            putJsonObject("link") {
                put("url", landing)
                putJsonArray("clicktrackers") { add("$base/track/click") }
            }
            putJsonArray("eventtrackers") {
                addJsonObject { put("event", 1); put("method", 1); put("url", "$base/track/imp") }
            }
        }
    }.toString()

    private fun respond(exchange: HttpExchange, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    override fun close() = server.stop(0)
}
