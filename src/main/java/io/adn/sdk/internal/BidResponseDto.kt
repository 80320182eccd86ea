package io.adn.sdk.internal

import io.adn.sdk.internal.BidResponse
import io.adn.sdk.internal.BidResponseDtoSerializer
import kotlinx.serialization.KSerializer

class BidResponseDto {
    companion object {
        /**
         * Hands back BidResponseDtoSerializer itself; no serializer is built per call.
         */
        fun serializer(): KSerializer<BidResponse> = BidResponseDtoSerializer
    }
}
