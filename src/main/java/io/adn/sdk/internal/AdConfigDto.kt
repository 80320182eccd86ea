package io.adn.sdk.internal

import io.adn.sdk.internal.AdConfig
import io.adn.sdk.internal.AdConfigSerializers
import kotlinx.serialization.KSerializer

class AdConfigDto {
    companion object {
        /**
         * Hands back AdConfigSerializers itself; no serializer is built per call.
         */
        fun serializer(): KSerializer<AdConfig> = AdConfigSerializers
    }
}
