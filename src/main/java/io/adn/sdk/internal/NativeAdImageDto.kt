package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAdImage
import kotlinx.serialization.KSerializer

class NativeAdImageDto {
    companion object {
        /**
         * Hands back the plugin-generated serializer of NativeAdImage.
         */
        fun serializer(): KSerializer<NativeAdImage> = NativeAdImage.serializer()
    }
}
