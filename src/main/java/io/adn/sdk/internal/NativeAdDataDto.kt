package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAdData
import kotlinx.serialization.KSerializer

class NativeAdDataDto {
    companion object {
        /**
         * Hands back the plugin-generated serializer of NativeAdData.
         */
        fun serializer(): KSerializer<NativeAdData> = NativeAdData.serializer()
    }
}
