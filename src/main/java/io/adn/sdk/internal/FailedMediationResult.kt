/*
 * Reports that a communicator failed to start, carrying the cause and the mediation version if one
 * is known.
 */
package io.adn.sdk.internal

data class FailedMediationResult(val mediationVersion: String?, val cause: Throwable) : CommunicatorStartResult {
    override fun hashCode(): Int = cause.hashCode() * 31 + (mediationVersion?.hashCode() ?: 0)

    override fun toString(): String = "Failed(cause=$cause, mediationVersion=$mediationVersion)"
}
