/*
 * Exposes NativeAdAssetExtSerializers as the KSerializer for NativeAdAssetExt through a companion
 * serializer() function.
 */
package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAdAssetExt
import io.adn.sdk.internal.NativeAdAssetExtSerializers
import kotlinx.serialization.KSerializer

class NativeAdAssetExtDto {
    companion object {
        fun serializer(): KSerializer<NativeAdAssetExt> = NativeAdAssetExtSerializers
    }
}
