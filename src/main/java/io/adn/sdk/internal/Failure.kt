/*
 * Wraps an SdkError as the failing case of SdkResult.
 */
package io.adn.sdk.internal

internal data class Failure(val exception: SdkError) : SdkResult
