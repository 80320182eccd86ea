/*
 * Holds one process-wide signal source and the sink wired to that source.
 */
package io.adn.sdk.internal;

public abstract class EventSink {
    public static final SignalSource SIGNAL_SOURCE = new SignalSource();
    /**
     * Must stay declared after the source; otherwise static initialization would pass a null
     * source here.
     */
    public static final SignalSink SIGNAL_SINK = new SignalSink(EventSink.SIGNAL_SOURCE);
}
