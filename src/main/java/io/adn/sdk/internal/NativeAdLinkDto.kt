package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAdLink
import io.adn.sdk.internal.NativeAdLinkSerializers
import kotlinx.serialization.KSerializer

class NativeAdLinkDto {
    companion object {
        /**
         * Hands back NativeAdLinkSerializers itself; no serializer is built per call.
         */
        fun serializer(): KSerializer<NativeAdLink> = NativeAdLinkSerializers
    }
}
