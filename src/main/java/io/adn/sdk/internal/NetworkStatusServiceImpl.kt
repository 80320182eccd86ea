/*
 * Reports the active network's transport as one of five fixed labels, reading the capabilities
 * afresh on each call.
 */
package io.adn.sdk.internal

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Names the transport of the active network: wifi, cellular, ethernet, other or none. */
class NetworkStatusServiceImpl(private val connectivityManager: ConnectivityManager?) : NetworkStatusService {
    override fun getConnectionType(): String {
        // A null manager, no active network or any exception gives "none"; when several transports
        // are present, wifi wins over cellular, which wins over ethernet.
        val caps = runCatching {
            connectivityManager?.run { getNetworkCapabilities(activeNetwork) }
        }.getOrNull() ?: return "none"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }
}
