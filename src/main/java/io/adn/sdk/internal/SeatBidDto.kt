package io.adn.sdk.internal

import io.adn.sdk.internal.SeatBid
import io.adn.sdk.internal.SeatBidSerializers
import kotlinx.serialization.KSerializer

class SeatBidDto {
    companion object {
        /**
         * Hands back SeatBidSerializers itself; no serializer is built per call.
         */
        fun serializer(): KSerializer<SeatBid> = SeatBidSerializers
    }
}
