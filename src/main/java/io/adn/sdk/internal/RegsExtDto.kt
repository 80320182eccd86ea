/*
 * Exposes RegsExtSerializers as the KSerializer for RegsExt through the companion's serializer()
 * call.
 */
package io.adn.sdk.internal

import io.adn.sdk.internal.RegsExt
import io.adn.sdk.internal.RegsExtSerializers
import kotlinx.serialization.KSerializer

class RegsExtDto {
    companion object {
        fun serializer(): KSerializer<RegsExt> = RegsExtSerializers
    }
}
