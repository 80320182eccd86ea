package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAd
import kotlinx.serialization.KSerializer

class NativeAdDto {
    companion object {
        /**
         * Hands back the plugin-generated serializer of NativeAd.
         */
        fun serializer(): KSerializer<NativeAd> = NativeAd.serializer()
    }
}
