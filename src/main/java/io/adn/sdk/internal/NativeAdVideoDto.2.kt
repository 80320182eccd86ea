package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAdVideo
import io.adn.sdk.internal.NativeAdVideoDtoSerializer
import kotlinx.serialization.KSerializer

class NativeAdVideoDto {
    companion object {
        /**
         * Hands back NativeAdVideoDtoSerializer itself; no serializer is built per call.
         */
        fun serializer(): KSerializer<NativeAdVideo> = NativeAdVideoDtoSerializer
    }
}
