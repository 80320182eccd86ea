/*
 * Analytics event whose constructor tags it with the OmidInit type and adds nothing else.
 */
package io.adn.sdk.internal;

/**
 * OpenMeasurement SDK initialization.
 */
public final class OmidInitEvent extends AnalyticsEvent {
    public OmidInitEvent() {
        super(AnalyticsEventType.OmidInit);
    }
}
