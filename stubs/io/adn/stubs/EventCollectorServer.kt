// Stand-in for the SDK's event collector (the tracker): a JDK HttpServer on 127.0.0.1 that keeps
// the body of every request it receives, in order, and answers 200.
package io.adn.stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class EventCollectorServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val received = CopyOnWriteArrayList<String>()
    val url: String get() = "http://127.0.0.1:${server.address.port}/events"

    init {
        server.createContext("/") { exchange ->
            received += exchange.requestBody.use { String(it.readBytes()) }
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
