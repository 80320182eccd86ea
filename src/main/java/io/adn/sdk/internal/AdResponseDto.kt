/*
 * Returns AdResponseSerializers as the KSerializer for AdResponse2, reached through
 * AdResponseDto's companion serializer() call.
 */
package io.adn.sdk.internal

import io.adn.sdk.internal.AdResponse2
import io.adn.sdk.internal.AdResponseSerializers
import kotlinx.serialization.KSerializer

class AdResponseDto {
    companion object {
        fun serializer(): KSerializer<AdResponse2> = AdResponseSerializers
    }
}
