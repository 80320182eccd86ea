/*
 * Gives AdMeasurementVerificationResource a companion serializer() entry point that returns the
 * AdMeasurementVerificationResourceSerializers object as its KSerializer for encoding and
 * decoding.
 */
package io.adn.sdk.internal

import io.adn.sdk.internal.AdMeasurementVerificationResource
import io.adn.sdk.internal.AdMeasurementVerificationResourceSerializers
import kotlinx.serialization.KSerializer

class AdMeasurementVerificationResourceDto {
    companion object {
        fun serializer(): KSerializer<AdMeasurementVerificationResource> = AdMeasurementVerificationResourceSerializers
    }
}
