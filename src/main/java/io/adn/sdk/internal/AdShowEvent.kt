/*
 * Builds a show analytics event recording the delivery mode of the ad's first DeliveryScene,
 * storing null when there is no such scene or mode.
 */
package io.adn.sdk.internal

internal class AdShowEvent(ad: AdResponse) : AnalyticsEvent(AnalyticsEventType.AdShow) {

    init {
        val delivery = ad.scenes.filterIsInstance<DeliveryScene>().firstOrNull()
        parameters["delivery_mode"] = delivery?.mode?.let {
            when (it) {
                DeliveryMode.DOWNLOAD -> "download"
                DeliveryMode.STREAMING -> "streaming"
            }
        }
    }
}
