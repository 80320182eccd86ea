package io.adn.example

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
        // AdnSdk joins the build with the initialization issue; its calls are printed from then on.
        println("example: running on Robolectric")
    }
}
