/*
 * Returns NativeAdExtSerializers as the KSerializer for NativeAdExt through the companion's
 * serializer() call.
 */
package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAdExt
import io.adn.sdk.internal.NativeAdExtSerializers
import kotlinx.serialization.KSerializer

class NativeAdExtDto {
    companion object {
        fun serializer(): KSerializer<NativeAdExt> = NativeAdExtSerializers
    }
}
