/*
 * Serializable wrapper holding the list of UserDataDto entries under the key data.
 */
package io.adn.sdk.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class UserDto(
    val data: List<UserDataDto>,
)
