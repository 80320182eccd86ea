/*
 * Holds one named diagnostic record with its session, placement and campaign context. The id
 * defaults to a random UUID and creationDate to DateUtils.currentUtcIsoString().
 */
package io.adn.sdk.internal

import java.util.UUID

internal data class DiagnosticEvent(
    val id: String = UUID.randomUUID().toString(),
    val creationDate: String = DateUtils.currentUtcIsoString(),
    val name: String,
    val sdkSessionId: String?,
    val sdkInitDate: String?,
    val extraInitDebug: String?,
    val adPlacement: String?,
    val adPlacementDetail: String?,
    val campaignId: String?,
    val tags: Map<String, String?>
)
