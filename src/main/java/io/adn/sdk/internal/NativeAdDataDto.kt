package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAdData
import io.adn.sdk.internal.NativeAdDataDtoSerializer
import kotlinx.serialization.KSerializer

class NativeAdDataDto {
    companion object {
        /**
         * Hands back NativeAdDataDtoSerializer, the object NativeAdData decodes through.
         */
        fun serializer(): KSerializer<NativeAdData> = NativeAdDataDtoSerializer
    }
}
