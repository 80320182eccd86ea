/*
 * Analytics event whose constructor tags it with the InitApiCall type and adds nothing else.
 */
package io.adn.sdk.internal;

public final class InitApiCallEvent extends AnalyticsEvent {
    public InitApiCallEvent() {
        super(AnalyticsEventType.InitApiCall);
    }
}
