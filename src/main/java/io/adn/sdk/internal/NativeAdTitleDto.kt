package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAdTitle
import io.adn.sdk.internal.NativeAdTitleSerializers
import kotlinx.serialization.KSerializer

class NativeAdTitleDto {
    companion object {
        /**
         * Hands back NativeAdTitleSerializers itself; no serializer is built per call.
         */
        fun serializer(): KSerializer<NativeAdTitle> = NativeAdTitleSerializers
    }
}
