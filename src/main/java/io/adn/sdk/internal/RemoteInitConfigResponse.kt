/*
 * Holds the remote init config as fourteen values, eleven of which have defaults. A bitmask
 * constructor turns a partial read into a full instance: it keeps each value whose bit is set and
 * substitutes the default otherwise, with a read but null ncn becoming an empty list. It then
 * throws MissingFieldException if any required field is absent. childSerializers gives one
 * serializer per element in the same index order as the constructor parameters.
 */
package io.adn.sdk.internal

import io.adn.sdk.internal.RemoteInitConfig
import io.adn.sdk.internal.RemoteInitConfigResponseSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * RemoteInitConfig is only another name for this class, so both names share one serializer.
 */
internal typealias RemoteInitConfig = RemoteInitConfigResponse

/** The init config as the server sends it; the serializer maps the keys by index 0..13. */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
internal class RemoteInitConfigResponse(
    val de: Boolean,
    val sid: Int,
    val bte: Boolean,
    val eid: String? = null,
    val tee: Boolean,
    val pte: Boolean = true,
    val ptsu: String? = null,
    val ncn: List<String> = DefaultValues.NCN,
    val cas: Boolean = true,
    val ite: Boolean = true,
    val ise: Boolean = true,
    val ppte: Boolean = true,
    val ppse: Boolean = true,
    val mitn: String? = null,
) {
    /** Bit i of [seen] is set when element i was read; unread optional ones take their defaults. */
    constructor(
        seen: Int, de: Boolean, sid: Int, bte: Boolean, eid: String?, tee: Boolean, pte: Boolean, ptsu: String?,
        ncn: List<String>?, cas: Boolean, ite: Boolean, ise: Boolean, ppte: Boolean, ppse: Boolean, mitn: String?,
    ) : this(
        de, sid, bte, if (seen and 0x8 != 0) eid else null, tee, if (seen and 0x20 != 0) pte else true,
        if (seen and 0x40 != 0) ptsu else null, if (seen and 0x80 != 0) ncn ?: emptyList() else DefaultValues.NCN,
        if (seen and 0x100 != 0) cas else true, if (seen and 0x200 != 0) ite else true,
        if (seen and 0x400 != 0) ise else true, if (seen and 0x800 != 0) ppte else true,
        if (seen and 0x1000 != 0) ppse else true, if (seen and 0x2000 != 0) mitn else null,
    ) {
        // 0x17 covers bits 0, 1, 2 and 4, meaning de, sid, bte and tee, the four parameters
        // without defaults; eid at bit 3 has a default and is left out of the mask.
        if (seen and 0x17 != 0x17) {
            // Lists only the required names whose bits are clear, skipping index 3; for example,
            // seen = 0x15 sets bits 0, 2 and 4, so the list is ["sid"].
            throw MissingFieldException(
                listOf("de", "sid", "bte", "eid", "tee").filterIndexed { i, _ -> i != 3 && seen and (1 shl i) == 0 },
                RemoteInitConfigResponseSerializer.descriptor.serialName,
            )
        }
    }

    companion object {
        private val flag = Boolean.serializer()
        private val text = String.serializer().nullable
        /**
         * Slot order must match the constructor: slot 1 is Int, slots 3, 6 and 13 are nullable
         * strings, slot 7 is a list of strings, and every other slot is Boolean.
         */
        val childSerializers: Array<KSerializer<*>> = arrayOf(
            flag, Int.serializer(), flag, text, flag, flag, text, ListSerializer(String.serializer()),
            flag, flag, flag, flag, flag, text,
        )

        /**
         * Returns RemoteInitConfigResponseSerializer, which is typed under the RemoteInitConfig
         * alias.
         */
        fun serializer(): KSerializer<RemoteInitConfig> = RemoteInitConfigResponseSerializer
    }
}
