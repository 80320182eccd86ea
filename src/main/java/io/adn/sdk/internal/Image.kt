/*
 * Describes an image asset served from its local resource. Unless a uuid is given, each instance
 * gets a new random one, and because uuid takes part in equals, two images with otherwise equal
 * fields differ.
 */
package io.adn.sdk.internal

import java.util.UUID

internal data class Image(
    override val id: Int,
    override val url: String,
    val resource: LocalAsset,
    override val aspectRatio: Float,
    val uuid: String = UUID.randomUUID().toString(),
) : Asset {
    override fun source(): ResourceSource {
        return resource
    }
}
