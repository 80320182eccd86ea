package io.adn.sdk.internal

import io.adn.sdk.internal.PromotedApp
import io.adn.sdk.internal.PromotedAppSerializers
import kotlinx.serialization.KSerializer

class PromotedAppDto {
    companion object {
        /**
         * Hands back PromotedAppSerializers itself; no serializer is built per call.
         */
        fun serializer(): KSerializer<PromotedApp> = PromotedAppSerializers
    }
}
