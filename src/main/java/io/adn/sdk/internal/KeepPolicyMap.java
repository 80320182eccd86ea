/*
 * Switch table from KeepPolicy ordinal to a case number: ordinal 2 maps to 1, ordinal 1 maps to 2,
 * and every other ordinal keeps 0.
 */
package io.adn.sdk.internal;

public abstract class KeepPolicyMap {
    public static final int[] CASE_BY_ORDINAL;

    static {
        // Sized to the enum so any ordinal indexes safely; 0 means no listed case.
        int[] cases = new int[KeepPolicy.values().length];
        try {
            cases[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[1] = 2;
        } catch (NoSuchFieldError e) {}
        CASE_BY_ORDINAL = cases;
    }
}
