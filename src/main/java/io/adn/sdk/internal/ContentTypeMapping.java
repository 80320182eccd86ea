/*
 * Switch table from MediaType ordinal to a case number: ordinal 1 maps to 1, and every other
 * ordinal keeps 0.
 */
package io.adn.sdk.internal;

public abstract class ContentTypeMapping {
    public static final int[] CASE_BY_ORDINAL;

    static {
        // Sized to the enum so any ordinal is a valid index; unset slots stay 0 and mean no
        // matching case.
        int[] cases = new int[MediaType.values().length];
        try {
            cases[1] = 1;
        } catch (NoSuchFieldError e) {}
        CASE_BY_ORDINAL = cases;
    }
}
