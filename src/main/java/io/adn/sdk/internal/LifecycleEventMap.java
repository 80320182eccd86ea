/*
 * Switch table from lifecycle event to a case number: ON_RESUME gives 1, ON_PAUSE gives 2, and
 * every other event gives 0, which a switch can use as its default.
 */
package io.adn.sdk.internal;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMap {
    public static final int[] CASE_BY_ORDINAL;

    static {
        // Sized to the number of events so every event's ordinal is a valid index.
        int[] cases = new int[Lifecycle.Event.values().length];
        try {
            cases[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        CASE_BY_ORDINAL = cases;
    }
}
