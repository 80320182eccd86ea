/*
 * Holds one VAST ad's optional id and sequence together with its child element.
 */
package io.adn.sdk.internal

data class VastAdDto(
    val id: String?,
    val sequence: Int?,
    val child: VastChild,
)
