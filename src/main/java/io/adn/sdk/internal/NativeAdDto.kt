package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAd
import io.adn.sdk.internal.NativeAdSerializers
import kotlinx.serialization.KSerializer

class NativeAdDto {
    companion object {
        /**
         * Hands back NativeAdSerializers itself; no serializer is built per call.
         */
        fun serializer(): KSerializer<NativeAd> = NativeAdSerializers
    }
}
