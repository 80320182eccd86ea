/*
 * Serializable record holding one signal string, used as an element in UserDto.
 */
package io.adn.sdk.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class UserDataDto(
    val signal: String,
)
