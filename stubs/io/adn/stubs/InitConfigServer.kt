// Stand-in for the SDK's remote init-config server: a JDK HttpServer on 127.0.0.1 that answers
// every request with the JSON file (or text) it was given, or with the status it was given.
package io.adn.stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

class InitConfigServer(private val body: () -> String, private val status: Int = 200) : AutoCloseable {
    constructor(file: File) : this({ file.readText() })

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val requests = AtomicInteger()
    val url: String get() = "http://127.0.0.1:${server.address.port}/v1/init"

    init {
        server.createContext("/") { exchange ->
            requests.incrementAndGet()
            val bytes = body().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
