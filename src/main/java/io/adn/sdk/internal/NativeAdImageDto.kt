package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAdImage
import io.adn.sdk.internal.NativeAdImageSerializers
import kotlinx.serialization.KSerializer

class NativeAdImageDto {
    companion object {
        /**
         * Hands back NativeAdImageSerializers itself; no serializer is built per call.
         */
        fun serializer(): KSerializer<NativeAdImage> = NativeAdImageSerializers
    }
}
