package io.voodoo.nativeads.sdk.service;

/**
 * Layout of the native ad view: square, or rectangle for every other format.
 */
public enum MaxNativeAdViewFormat {
    SQUARE_FORMAT,
    RECTANGLE_FORMAT;

    /**
     * The format whose name matches, ignoring case; null for an unknown name.
     */
    public static MaxNativeAdViewFormat from(String name) {
        for (MaxNativeAdViewFormat format : values()) {
            if (format.name().equalsIgnoreCase(name)) return format;
        }
        return null;
    }
}
