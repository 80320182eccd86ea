/*
 * Builds a click analytics event from scene parameters, tagged as user-initiated.
 */
package io.adn.sdk.internal

internal class AdClickEvent(scene: AdScene) : AnalyticsEvent(AnalyticsEventType.AdClick) {

    init {
        parameters.putAll(sceneParams(scene))
        parameters["source"] = "user"
    }
}
