/*
 * Switch table from media scale mode to a case number: Fit gives 1, Zoom gives 2, and any other
 * mode gives 0.
 */
package io.adn.sdk.internal;

import io.adn.sdk.publisher.AdnMediaScaleMode;

public abstract class MediaScaleModeMap {
    public static final int[] CASE_BY_ORDINAL;

    static {
        // Sized to the enum so every mode's ordinal is a valid index.
        int[] cases = new int[AdnMediaScaleMode.values().length];
        try {
            cases[AdnMediaScaleMode.Fit.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[AdnMediaScaleMode.Zoom.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        CASE_BY_ORDINAL = cases;
    }
}
