package io.adn.sdk.internal

/**
 * Encrypts a payload into the text sent in its place. No key ships with the SDK, so every call
 * fails with the reason; callers report it and send the plain encoding.
 */
class PayloadEncryptor {
    fun encrypt(payload: ByteArray): Result<String> =
        Result.failure(IllegalStateException("no encryption key is configured"))
}
