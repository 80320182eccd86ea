/*
 * Exposes CreativeConfigSerializers as the KSerializer for CreativeConfig, reached through the
 * companion's serializer() function.
 */
package io.adn.sdk.internal

import io.adn.sdk.internal.CreativeConfig
import io.adn.sdk.internal.CreativeConfigSerializers
import kotlinx.serialization.KSerializer

class CreativeConfigDto {
    companion object {
        fun serializer(): KSerializer<CreativeConfig> = CreativeConfigSerializers
    }
}
