package io.adn.sdk.internal

import io.adn.sdk.internal.DiagnosticEvent
import io.adn.sdk.internal.DiagnosticEventBodySerializers
import kotlinx.serialization.KSerializer

class DiagnosticEventBody {
    companion object {
        /**
         * Hands back DiagnosticEventBodySerializers itself; no serializer is built per call.
         */
        fun serializer(): KSerializer<DiagnosticEvent> = DiagnosticEventBodySerializers
    }
}
