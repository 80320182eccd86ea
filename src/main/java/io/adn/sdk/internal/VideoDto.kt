package io.adn.sdk.internal

import io.adn.sdk.internal.Video
import io.adn.sdk.internal.VideoSerializers
import kotlinx.serialization.KSerializer

class VideoDto {
    companion object {
        /**
         * Hands back VideoSerializers itself; no serializer is built per call.
         */
        fun serializer(): KSerializer<Video> = VideoSerializers
    }
}
