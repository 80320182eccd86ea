package io.adn.sdk.internal

import io.adn.sdk.internal.RemoteInitConfig
import io.adn.sdk.internal.RemoteInitConfigResponseSerializer
import kotlinx.serialization.KSerializer

class RemoteInitConfigResponse {
    companion object {
        /**
         * Hands back RemoteInitConfigResponseSerializer itself, typed for RemoteInitConfig.
         */
        fun serializer(): KSerializer<RemoteInitConfig> = RemoteInitConfigResponseSerializer
    }
}
