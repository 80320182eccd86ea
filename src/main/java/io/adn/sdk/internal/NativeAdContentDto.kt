/*
 * Exposes NativeAdContentSerializers as the KSerializer for NativeAdContent, reached through the
 * companion's serializer() call.
 */
package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAdContent
import io.adn.sdk.internal.NativeAdContentSerializers
import kotlinx.serialization.KSerializer

class NativeAdContentDto {
    companion object {
        fun serializer(): KSerializer<NativeAdContent> = NativeAdContentSerializers
    }
}
