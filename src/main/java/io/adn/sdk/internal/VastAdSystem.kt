package io.adn.sdk.internal

/**
 * VAST ad system information.
 *
 * @property name The name of the ad system
 * @property version The version of the ad system
 */
data class VastAdSystem(
    val name: String?,
    val version: String?,
) {
    /**
     * The label is VastAdSystemDto, not the class name.
     */
    override fun toString(): String = "VastAdSystemDto(name=$name, version=$version)"
}
