/*
 * Callback that tells the target's display listener the ad was displayed.
 */
package io.adn.sdk.internal

internal class OnDisplayedCallback(private val target: DisplayedAdTarget) : () -> Unit {

    override fun invoke() {
        target.displayListener.notifyDisplayed()
    }
}
