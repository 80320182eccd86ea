package io.adn.sdk.internal

import kotlinx.coroutines.flow.Flow

/** A mediation SDK's impression source: start subscribes to it, flow carries its impressions. */
internal interface CommunicatorBridge {
    val flow: Flow<CommunicatorMessage>

    fun start(): CommunicatorStartResult
}

internal object CommunicatorSuccess : CommunicatorStartResult

/** The mediation SDK's classes are not on the class path. */
internal data class CommunicatorNotFoundResult(val mediationVersion: String?) : CommunicatorStartResult

/** No mediation SDK is chosen, so nothing is listened to. */
internal object SourceIdle : CommunicatorStartResult

/** One impression a mediation SDK reported. */
internal data class CommunicatorMessage(
    val timestamp: String,
    val mediationProvider: MediationProvider,
    val adFormat: AdUnitFormat,
    val adNetwork: String?,
    val revenue: Double?,
    val lifetimeRevenue: Double?,
    val precision: String?,
    val country: String?,
)

internal enum class MediationProvider { MAX, LEVELPLAY }

internal enum class AdUnitFormat { Fullscreen, RewardedVideo }
