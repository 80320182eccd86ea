package io.adn.sdk.internal

import io.adn.sdk.internal.Native
import kotlinx.serialization.KSerializer

class NativeDto {
    companion object {
        /**
         * Hands back the plugin-generated serializer of Native.
         */
        fun serializer(): KSerializer<Native> = Native.serializer()
    }
}
