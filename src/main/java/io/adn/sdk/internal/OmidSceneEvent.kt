/*
 * An analytics event of the OmidSession type that carries the given scene type as its "scene_type"
 * parameter.
 */
package io.adn.sdk.internal

internal class OmidSceneEvent(sceneType: String) : AnalyticsEvent(AnalyticsEventType.OmidSession) {
    init {
        parameters["scene_type"] = sceneType
    }
}
