/*
 * Exposes BidSerializers as the KSerializer for Bid through a companion serializer() call.
 */
package io.adn.sdk.internal

import io.adn.sdk.internal.Bid
import io.adn.sdk.internal.BidSerializers
import kotlinx.serialization.KSerializer

class BidDto {
    companion object {
        fun serializer(): KSerializer<Bid> = BidSerializers
    }
}
