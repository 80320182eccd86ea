/*
 * Switch table from Orientation ordinal to a case number: ordinal 1 maps to 1, ordinal 0 maps to
 * 2, and any other ordinal keeps 0.
 */
package io.adn.sdk.internal;

public abstract class OrientationMap {
    public static final int[] CASE_BY_ORDINAL;

    static {
        // Sized to the enum so any ordinal indexes safely.
        int[] cases = new int[Orientation.values().length];
        try {
            cases[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[0] = 2;
        } catch (NoSuchFieldError e) {}
        CASE_BY_ORDINAL = cases;
    }
}
