package io.adn.sdk.internal;

import androidx.lifecycle.Lifecycle;

/**
 * Maps Lifecycle.Event ordinals to case numbers: ON_RESUME is 1, ON_PAUSE is 2, any other event
 * stays 0.
 */
public abstract class LifecycleEventMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] is = new int[Lifecycle.Event.values().length];
        // A missing event constant leaves its slot 0 instead of failing class initialisation.
        try {
            is[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = is;
    }
}
