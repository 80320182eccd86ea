/*
 * Serializable video asset made of a vasttag string and optional extra details.
 */
package io.adn.sdk.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class NativeAdVideoDto(
    val vasttag: String,
    val details: NativeAdAssetExt?
)
