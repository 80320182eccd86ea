/*
 * Serializable bid record: adm and price must be non-null, while the other seven fields accept
 * null.
 */
package io.adn.sdk.internal

import kotlinx.serialization.Serializable

@Serializable
data class BidResponseDto(
  val adm: String,
  val sor: String?,
  val adc: AdConfig?,
  val promotedApp: PromotedApp?,
  val bi: String?,
  val id: String?,
  val price: Double,
  val crid: String?,
  val cid: String?,
)
