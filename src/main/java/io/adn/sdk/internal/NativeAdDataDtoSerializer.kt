package io.adn.sdk.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One required string element, "value"; the plugin generates its serializer. */
@Serializable
@SerialName("io.adn.sdk.internal.data.dto.NativeAdDataDto")
data class NativeAdData(val value: String)
