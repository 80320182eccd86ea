package io.adn.sdk.internal

import io.adn.sdk.internal.PromotedApp
import kotlinx.serialization.KSerializer

class PromotedAppDto {
    companion object {
        /**
         * Hands back the plugin-generated serializer of PromotedApp.
         */
        fun serializer(): KSerializer<PromotedApp> = PromotedApp.serializer()
    }
}
