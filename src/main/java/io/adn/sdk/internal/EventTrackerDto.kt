package io.adn.sdk.internal

import io.adn.sdk.internal.EventTracker
import io.adn.sdk.internal.EventTrackerSerializers
import kotlinx.serialization.KSerializer

class EventTrackerDto {
    companion object {
        /**
         * Hands back EventTrackerSerializers itself; no serializer is built per call.
         */
        fun serializer(): KSerializer<EventTracker> = EventTrackerSerializers
    }
}
