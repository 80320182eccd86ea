package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAdLink
import kotlinx.serialization.KSerializer

class NativeAdLinkDto {
    companion object {
        /**
         * Hands back the plugin-generated serializer of NativeAdLink.
         */
        fun serializer(): KSerializer<NativeAdLink> = NativeAdLink.serializer()
    }
}
