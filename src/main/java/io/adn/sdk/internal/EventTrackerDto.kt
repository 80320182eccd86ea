package io.adn.sdk.internal

import io.adn.sdk.internal.NativeAdEventTracker
import kotlinx.serialization.KSerializer

class EventTrackerDto {
    companion object {
        /**
         * Hands back the plugin-generated serializer of NativeAdEventTracker (EventTracker is the module part SdkInitializer builds).
         */
        fun serializer(): KSerializer<NativeAdEventTracker> = NativeAdEventTracker.serializer()
    }
}
