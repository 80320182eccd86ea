package io.adn.sdk.internal;

public final class ImpressionListeningEvent extends AnalyticsEvent {
    public ImpressionListeningEvent(String mediationVersion) {
        super(AnalyticsEventType.ImpressionListening);
        // Stores the version under the key "mediation_version" in the event parameters.
        parameters.put("mediation_version", mediationVersion);
    }
}
