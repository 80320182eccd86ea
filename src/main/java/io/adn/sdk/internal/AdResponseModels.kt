package io.adn.sdk.internal

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable

/** How the fullscreen screen of a bid is set up (read into [FullscreenAdConfig]). */
@Serializable
data class AdConfig(
    val keepScreenOn: Boolean = true,
    val adRestoreEnabled: Boolean = false,
    val orientation: Orientation? = null,
)

@Serializable
data class PromotedApp(val name: String? = null, val iconUrl: String? = null, val url: String? = null)

/** An OpenRTB Native 1.2 response (the adm of a native bid): only what the renderer reads. */
@Serializable
data class Native(val native: NativeAd)

@Serializable
data class NativeAd(
    val assets: List<NativeAdAsset> = emptyList(),
    val link: NativeAdLink? = null,
    val eventtrackers: List<NativeAdEventTracker> = emptyList(),
)

/** One asset; its id is the one the SDK's native request gives that asset (see NativeAdImpl). */
@Serializable
data class NativeAdAsset(
    val id: Int = 0,
    val title: NativeAdTitle? = null,
    val img: NativeAdImage? = null,
    val data: NativeAdData? = null,
)

@Serializable
data class NativeAdTitle(val text: String)

@Serializable
data class NativeAdImage(val url: String)

/** A data asset; it decodes through [NativeAdDataDtoSerializer], and a missing "value" fails the decode. */
@Serializable(with = NativeAdDataDtoSerializer::class)
data class NativeAdData(val value: String) {
    /** Bit 0 of [seenMask] is set when "value" was in the input. */
    @OptIn(ExperimentalSerializationApi::class)
    internal constructor(seenMask: Int, value: String?) : this(
        value.takeIf { seenMask and 1 != 0 }
            ?: throw MissingFieldException("value", NativeAdDataDtoSerializer.descriptor.serialName),
    )
}

@Serializable
data class NativeAdLink(val url: String, val clicktrackers: List<String> = emptyList())

/** event 1 is the impression; method 1 an image pixel. */
@Serializable
data class NativeAdEventTracker(val event: Int, val method: Int = 1, val url: String? = null)
