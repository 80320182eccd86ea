/*
 * Analytics event whose constructor tags it with the PurchaseLoading type and adds nothing else.
 */
package io.adn.sdk.internal;

public final class PurchaseLoadingEvent extends AnalyticsEvent {
    public PurchaseLoadingEvent() {
        super(AnalyticsEventType.PurchaseLoading);
    }
}
