/*
 * Exposes RegsSerializers as the KSerializer for Regs through the companion's serializer() call.
 */
package io.adn.sdk.internal

import io.adn.sdk.internal.Regs
import io.adn.sdk.internal.RegsSerializers
import kotlinx.serialization.KSerializer

class RegsDto {
    companion object {
        fun serializer(): KSerializer<Regs> = RegsSerializers
    }
}
