/*
 * Maps NativeAdData to and from a structure that holds one required string element named "value",
 * using kotlinx.serialization's internal generated-serializer types, which the file-level
 * suppression makes accessible. Decoding reads that element either in one sequential pass or
 * through an index loop, and records in a bit mask whether it arrived. It then hands the mask and
 * the string to the NativeAdData constructor. Encoding writes the same single element back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.adn.sdk.internal

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object NativeAdDataDtoSerializer : GeneratedSerializer<NativeAdData> {
    /**
     * Element index 0 declared here is "value". It is the only index that the decoding loop
     * accepts.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("io.adn.sdk.internal.data.dto.NativeAdDataDto", this, 1).apply {
        addElement("value", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): NativeAdData {
        val compositeDecoder = decoder.beginStructure(descriptor)
        val bitMasks = IntArray(1)
        var value: String? = null
        // Formats that guarantee elements in declaration order skip the index loop and read
        // element 0 directly.
        if (compositeDecoder.decodeSequentially()) {
            value = compositeDecoder.decodeStringElement(descriptor, 0)
            bitMasks[0] = bitMasks[0] or (1 shl 0)
        } else {
            var keepReading = true
            while (keepReading) {
                // With input {"value":"x"} the loop gets index 0 and then DECODE_DONE, which gives
                // mask 1 and value "x". With input {} it gets DECODE_DONE at once, which gives
                // mask 0 and null. Any other index throws.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> keepReading = false
                    0 -> {
                        value = compositeDecoder.decodeStringElement(descriptor, 0)
                        bitMasks[0] = bitMasks[0] or (1 shl 0)
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask of seen fields lets the DTO report a missing "value"
        return NativeAdData(bitMasks[0], value)
    }

    override fun serialize(encoder: Encoder, value: NativeAdData) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.value)
        compositeEncoder.endStructure(descriptor)
    }
}
