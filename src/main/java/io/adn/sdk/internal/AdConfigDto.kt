package io.adn.sdk.internal

import io.adn.sdk.internal.AdConfig
import kotlinx.serialization.KSerializer

class AdConfigDto {
    companion object {
        /**
         * Hands back the plugin-generated serializer of AdConfig.
         */
        fun serializer(): KSerializer<AdConfig> = AdConfig.serializer()
    }
}
