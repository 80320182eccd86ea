/*
 * Returns ImpressionSerializers as the KSerializer for Impression, reached through the companion's
 * serializer() call.
 */
package io.adn.sdk.internal

import io.adn.sdk.internal.Impression
import io.adn.sdk.internal.ImpressionSerializers
import kotlinx.serialization.KSerializer

class ImpressionDto {
    companion object {
        fun serializer(): KSerializer<Impression> = ImpressionSerializers
    }
}
