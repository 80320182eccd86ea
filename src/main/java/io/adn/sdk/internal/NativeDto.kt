package io.adn.sdk.internal

import io.adn.sdk.internal.Native
import io.adn.sdk.internal.NativeSerializers
import kotlinx.serialization.KSerializer

class NativeDto {
    companion object {
        /**
         * Hands back NativeSerializers itself; no serializer is built per call.
         */
        fun serializer(): KSerializer<Native> = NativeSerializers
    }
}
