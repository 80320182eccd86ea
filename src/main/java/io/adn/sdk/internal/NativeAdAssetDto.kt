package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAdAsset
import io.adn.sdk.internal.NativeAdAssetSerializers
import kotlinx.serialization.KSerializer

class NativeAdAssetDto {
    companion object {
        /**
         * Hands back NativeAdAssetSerializers itself; no serializer is built per call.
         */
        fun serializer(): KSerializer<NativeAdAsset> = NativeAdAssetSerializers
    }
}
