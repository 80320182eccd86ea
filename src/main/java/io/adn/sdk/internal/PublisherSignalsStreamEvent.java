/*
 * Analytics event whose constructor tags it with the PublisherSignalsStream type and adds nothing
 * else.
 */
package io.adn.sdk.internal;

public final class PublisherSignalsStreamEvent extends AnalyticsEvent {
    public PublisherSignalsStreamEvent() {
        super(AnalyticsEventType.PublisherSignalsStream);
    }
}
