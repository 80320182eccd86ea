/*
 * Holds one parsed VAST companion ad; the tracking and resource lists are non-null, while every
 * other field may be absent.
 */
package io.adn.sdk.internal

internal data class VastCompanionDto(
    val id: String?,
    val widthPx: Int?,
    val heightPx: Int?,
    val type: String?,
    val altText: String?,
    val apiFramework: String?,
    val clicks: VastClicks?,
    val adParameters: VastAdParameters?,
    val creativeViewTrackingList: List<String>,
    val resources: List<VastResource>,
)
