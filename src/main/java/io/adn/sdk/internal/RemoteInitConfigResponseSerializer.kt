/*
 * Converts RemoteInitConfigResponse to and from a structure of 14 short-named elements for
 * kotlinx.serialization formats. The descriptor fixes each element's name and index, and
 * childSerializers lists the matching element serializers in that same order. deserialize and
 * serialize address elements by those indices, so all three must change together. Decoding records
 * which indices were present in a bit mask that is handed to the constructor. Encoding leaves out
 * an optional element whose value equals the default it is compared against, unless the format
 * asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.adn.sdk.internal

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * The opt-ins cover the internal and experimental serialization APIs used here, such as
 * GeneratedSerializer and PluginGeneratedSerialDescriptor.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal object RemoteInitConfigResponseSerializer : GeneratedSerializer<RemoteInitConfigResponse> {
    /**
     * The count 14 must equal the number of addElement calls, and the order of those calls sets
     * each element's index; this serializer is passed so the descriptor can obtain element
     * descriptors from childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "io.adn.sdk.internal.data.dto.RemoteInitConfigResponse",
        this,
        14,
    ).apply {
        // The flag marks an element optional, meaning the input may omit it: de, sid, bte and tee
        // are required, and the other ten are optional.
        addElement("de", false)
        addElement("sid", false)
        addElement("bte", false)
        addElement("eid", true)
        addElement("tee", false)
        addElement("pte", true)
        addElement("ptsu", true)
        addElement("ncn", true)
        addElement("cas", true)
        addElement("ite", true)
        addElement("ise", true)
        addElement("ppte", true)
        addElement("ppse", true)
        addElement("mitn", true)
    }

    /**
     * Entry i serializes element i: Int at 1, nullable String at 3, 6 and 13, the class's own
     * serializer for ncn at 7, and Boolean at all the others.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(
            BooleanSerializer,
            IntSerializer,
            BooleanSerializer,
            StringSerializer.nullable,
            BooleanSerializer,
            BooleanSerializer,
            StringSerializer.nullable,
            RemoteInitConfigResponse.childSerializers[7],
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer,
            StringSerializer.nullable,
        )

    override fun deserialize(decoder: Decoder): RemoteInitConfigResponse {
        val composite = decoder.beginStructure(descriptor)
        // The ncn serializer is cast to a List type so that the current list can be passed back as
        // the previous value when index 7 is decoded.
        val ncnSerializer = RemoteInitConfigResponse.childSerializers[7] as KSerializer<List<*>>
        // Bit mask of the elements read from the input; missing ones get their defaults in the constructor.
        var seen = 0
        var de = false
        var sid = 0
        var bte = false
        var eid: String? = null
        var tee = false
        var pte = false
        var ptsu: String? = null
        var ncn: List<*>? = null
        var cas = false
        var ite = false
        var ise = false
        var ppte = false
        var ppse = false
        var mitn: String? = null
        // decodeSequentially is true only when the format promises every element in index order,
        // so all 14 are read directly without asking for indices.
        if (composite.decodeSequentially()) {
            de = composite.decodeBooleanElement(descriptor, 0)
            sid = composite.decodeIntElement(descriptor, 1)
            bte = composite.decodeBooleanElement(descriptor, 2)
            eid = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
            tee = composite.decodeBooleanElement(descriptor, 4)
            pte = composite.decodeBooleanElement(descriptor, 5)
            ptsu = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
            ncn = composite.decodeSerializableElement(descriptor, 7, ncnSerializer, null)
            cas = composite.decodeBooleanElement(descriptor, 8)
            ite = composite.decodeBooleanElement(descriptor, 9)
            ise = composite.decodeBooleanElement(descriptor, 10)
            ppte = composite.decodeBooleanElement(descriptor, 11)
            ppse = composite.decodeBooleanElement(descriptor, 12)
            mitn = composite.decodeNullableSerializableElement(descriptor, 13, StringSerializer, null)
            // 0x3FFF is 2^14 - 1, with bits 0 to 13 set, which marks all 14 elements as read.
            seen = 0x3FFF
        } else {
            var keepReading = true
            while (keepReading) {
                // DECODE_DONE means no more elements. An index outside 0..13 throws
                // UnknownFieldException instead of being skipped.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> keepReading = false
                    0 -> {
                        de = composite.decodeBooleanElement(descriptor, 0)
                        // Each index i sets bit 1 shl i. For example, index 5 (pte) sets 0x20 and
                        // index 13 (mitn) sets 0x2000, and an input with only de and sid ends with
                        // seen = 0x3.
                        seen = seen or 0x1
                    }
                    1 -> {
                        sid = composite.decodeIntElement(descriptor, 1)
                        seen = seen or 0x2
                    }
                    2 -> {
                        bte = composite.decodeBooleanElement(descriptor, 2)
                        seen = seen or 0x4
                    }
                    3 -> {
                        // The value read so far is passed as the previous value, so an element
                        // repeated in the input is decoded against the earlier one.
                        eid = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, eid)
                        seen = seen or 0x8
                    }
                    4 -> {
                        tee = composite.decodeBooleanElement(descriptor, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        pte = composite.decodeBooleanElement(descriptor, 5)
                        seen = seen or 0x20
                    }
                    6 -> {
                        ptsu = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, ptsu)
                        seen = seen or 0x40
                    }
                    7 -> {
                        // ncn also receives its earlier list, so a repeated ncn goes through
                        // ncnSerializer with that list as its starting value.
                        ncn = composite.decodeSerializableElement(descriptor, 7, ncnSerializer, ncn)
                        seen = seen or 0x80
                    }
                    8 -> {
                        cas = composite.decodeBooleanElement(descriptor, 8)
                        seen = seen or 0x100
                    }
                    9 -> {
                        ite = composite.decodeBooleanElement(descriptor, 9)
                        seen = seen or 0x200
                    }
                    10 -> {
                        ise = composite.decodeBooleanElement(descriptor, 10)
                        seen = seen or 0x400
                    }
                    11 -> {
                        ppte = composite.decodeBooleanElement(descriptor, 11)
                        seen = seen or 0x800
                    }
                    12 -> {
                        ppse = composite.decodeBooleanElement(descriptor, 12)
                        seen = seen or 0x1000
                    }
                    13 -> {
                        mitn = composite.decodeNullableSerializableElement(descriptor, 13, StringSerializer, mitn)
                        seen = seen or 0x2000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure closes the composite opened by beginStructure and must run after the last
        // element is read and before the result is built.
        composite.endStructure(descriptor)
        // seen comes first, followed by the 14 values in index order 0 to 13, so a clear bit tells
        // the constructor that the matching value was never read.
        return RemoteInitConfigResponse(
            seen,
            de,
            sid,
            bte,
            eid,
            tee,
            pte,
            ptsu,
            ncn as List<Nothing>?,
            cas,
            ite,
            ise,
            ppte,
            ppse,
            mitn,
        )
    }

    /**
     * Required elements 0, 1, 2 and 4 are always written; each optional one is written when
     * shouldEncodeElementDefault returns true or when its value differs from the value it is
     * compared against.
     */
    override fun serialize(encoder: Encoder, value: RemoteInitConfigResponse) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeBooleanElement(descriptor, 0, value.de)
        composite.encodeIntElement(descriptor, 1, value.sid)
        composite.encodeBooleanElement(descriptor, 2, value.bte)
        // eid, ptsu and mitn are compared against null, so a null value is written only when
        // defaults are requested.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.eid != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.eid)
        }
        composite.encodeBooleanElement(descriptor, 4, value.tee)
        // pte, cas, ite, ise, ppte and ppse are compared against true: with defaults off, pte =
        // false writes element 5 and pte = true writes nothing.
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.pte != true) {
            composite.encodeBooleanElement(descriptor, 5, value.pte)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.ptsu != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.ptsu)
        }
        // The comparison uses list equality, so an ncn whose contents equal DefaultValues.NCN is
        // skipped just like the default itself.
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.ncn != DefaultValues.NCN) {
            composite.encodeSerializableElement(
                descriptor,
                7,
                RemoteInitConfigResponse.childSerializers[7] as KSerializer<List<*>>,
                value.ncn,
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.cas != true) {
            composite.encodeBooleanElement(descriptor, 8, value.cas)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.ite != true) {
            composite.encodeBooleanElement(descriptor, 9, value.ite)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 10) || value.ise != true) {
            composite.encodeBooleanElement(descriptor, 10, value.ise)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 11) || value.ppte != true) {
            composite.encodeBooleanElement(descriptor, 11, value.ppte)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 12) || value.ppse != true) {
            composite.encodeBooleanElement(descriptor, 12, value.ppse)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 13) || value.mitn != null) {
            composite.encodeNullableSerializableElement(descriptor, 13, StringSerializer, value.mitn)
        }
        // When optional elements are left out, fewer than 14 elements are written, and the index
        // loop in deserialize leaves their bits in seen clear.
        composite.endStructure(descriptor)
    }
}
