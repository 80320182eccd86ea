package io.adn.sdk.internal

import io.adn.sdk.internal.EventTracker
import kotlinx.serialization.KSerializer

class EventTrackerDto {
    companion object {
        /**
         * Hands back the plugin-generated serializer of EventTracker.
         */
        fun serializer(): KSerializer<EventTracker> = EventTracker.serializer()
    }
}
