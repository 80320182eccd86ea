/*
 * Analytics event whose constructor tags it with the AdLoading type and adds nothing else.
 */
package io.adn.sdk.internal;

public final class AdLoadingEvent extends AnalyticsEvent {
    public AdLoadingEvent() {
        super(AnalyticsEventType.AdLoading);
    }
}
