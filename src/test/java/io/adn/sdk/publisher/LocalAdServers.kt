/*
 * Bundles the three local servers, points SdkEndpoints at their URLs and initializes AdnSdk
 * against them. A test calls initialize before loading and close when done.
 */
package io.adn.sdk.publisher

import android.content.Context
import io.adn.sdk.internal.SdkEndpoints
import io.adn.stubs.BidderServer
import io.adn.stubs.EventCollectorServer
import io.adn.stubs.InitConfigServer
import java.io.File

/** The local servers an ad test points the SDK at: init config, bidder and event collector. */
internal class LocalAdServers : AutoCloseable {
    val bidder = BidderServer()
    private val initConfig = InitConfigServer(File("stubs/init-config.json"))
    private val collector = EventCollectorServer()

    fun initialize(context: Context) {
        // The endpoints are set before AdnSdk.initialize, so its init-config request goes to the
        // local server.
        SdkEndpoints.initConfigUrl = initConfig.url
        SdkEndpoints.requestAdBaseUrl = bidder.url
        SdkEndpoints.trackerBaseUrl = collector.url
        AdnSdk.initialize(context) {}
    }

    override fun close() {
        bidder.close()
        initConfig.close()
        collector.close()
    }
}
