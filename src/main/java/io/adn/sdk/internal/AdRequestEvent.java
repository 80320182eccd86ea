/*
 * Analytics event whose constructor tags it with the AdRequest type and adds nothing else.
 */
package io.adn.sdk.internal;

public final class AdRequestEvent extends AnalyticsEvent {
    public AdRequestEvent() {
        super(AnalyticsEventType.AdRequest);
    }
}
