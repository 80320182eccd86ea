package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAdAsset
import kotlinx.serialization.KSerializer

class NativeAdAssetDto {
    companion object {
        /**
         * Hands back the plugin-generated serializer of NativeAdAsset.
         */
        fun serializer(): KSerializer<NativeAdAsset> = NativeAdAsset.serializer()
    }
}
