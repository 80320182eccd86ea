package io.adn.example

import io.adn.sdk.publisher.AdnSdk
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Plays the part of a publisher app on Robolectric (the Android host here) and prints what each
 * call returns. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class PublisherAppExample {
    @Test
    fun run() {
        println("getVersion: ${AdnSdk.getVersion()}")
        println("isInitialized: ${AdnSdk.isInitialized()}")
    }
}
