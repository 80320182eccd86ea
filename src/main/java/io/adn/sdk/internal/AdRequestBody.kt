/*
 * Lets callers reach the KSerializer for AdRequest, AdRequestBodySerializers, through
 * AdRequestBody.serializer() instead of through AdRequest itself.
 */
package io.adn.sdk.internal

import io.adn.sdk.internal.AdRequest
import io.adn.sdk.internal.AdRequestBodySerializers
import kotlinx.serialization.KSerializer

class AdRequestBody {
    companion object {
        fun serializer(): KSerializer<AdRequest> = AdRequestBodySerializers
    }
}
