/*
 * Immutable screen size that keeps both the pixel and the dp measurements of width and height.
 * Keeping both lets code switch between units without a density factor. Equality covers all four
 * fields, and the hash folds them in declaration order. Nothing checks that the pixel and dp
 * values agree with each other.
 */
package io.adn.sdk.internal;

/**
 * Represent the device screen dimensions in logical and physical pixels.
 */
public final class ScreenSize {
    /**
     * Physical pixel width; widthDp holds the same span in density-independent units.
     */
    public final int widthPixels;
    public final int heightPixels;
    public final int widthDp;
    public final int heightDp;

    /**
     * Arguments come in the order pixel width, pixel height, dp width, dp height; swapping them
     * goes unnoticed.
     */
    public ScreenSize(int widthPixels, int heightPixels, int widthDp, int heightDp) {
        this.widthPixels = widthPixels;
        this.heightPixels = heightPixels;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /**
     * Compares pixel fields before dp fields and stops at the first difference.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScreenSize)) {
            return false;
        }
        ScreenSize other = (ScreenSize) o;
        if (widthPixels != other.widthPixels) {
            return false;
        }
        if (heightPixels != other.heightPixels) {
            return false;
        }
        if (widthDp != other.widthDp) {
            return false;
        }
        return heightDp == other.heightDp;
    }

    /**
     * Example for (1080, 1920, 360, 640): 1080 * 31 = 33480, (1920 + 33480) * 31 = 1097400, (360 +
     * 1097400) * 31 = 34030560, then plus 640 gives 34031200.
     */
    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.widthPixels) * 31;
        int combined = HashCodes.combine(heightPixels, hash, 31);
        int combined1 = HashCodes.combine(widthDp, combined, 31);
        // heightDp is added last without a multiplier; the int sums wrap silently on overflow.
        return Integer.hashCode(heightDp) + combined1;
    }

    @Override
    public final String toString() {
        return "ScreenSize(widthPixels=" + widthPixels + ", heightPixels=" + heightPixels + ", widthDp=" + widthDp
                + ", heightDp=" + heightDp + ")";
    }
}
