package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAdTitle
import kotlinx.serialization.KSerializer

class NativeAdTitleDto {
    companion object {
        /**
         * Hands back the plugin-generated serializer of NativeAdTitle.
         */
        fun serializer(): KSerializer<NativeAdTitle> = NativeAdTitle.serializer()
    }
}
