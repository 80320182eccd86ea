/*
 * Immutable integer rectangle given by its left and top corner plus its width and height. Equality
 * compares all four fields, and the hash folds them in the same order, so equal rectangles always
 * hash alike. Nothing checks the values, so negative widths or heights are stored as given.
 */
package io.adn.sdk.internal;

public final class RectValues {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    /**
     * Empty rectangle at the origin; all fields are 0 and its hash is 0.
     */
    public RectValues() {
        this(0, 0, 0, 0);
    }

    public RectValues(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Fields are compared in declaration order and the method returns at the first mismatch.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RectValues)) {
            return false;
        }
        RectValues other = (RectValues) o;
        if (left != other.left) {
            return false;
        }
        if (top != other.top) {
            return false;
        }
        if (width != other.width) {
            return false;
        }
        return height == other.height;
    }

    /**
     * Example for (1, 2, 3, 4): 1 * 31 = 31, (2 + 31) * 31 = 1023, (3 + 1023) * 31 = 31806, then
     * 31806 + 4 gives 31810.
     */
    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.left) * 31;
        int combined = HashCodes.combine(top, hash, 31);
        int combined1 = HashCodes.combine(width, combined, 31);
        // The last field is added without a multiplier; large values wrap silently in int
        // arithmetic.
        return Integer.hashCode(height) + combined1;
    }

    @Override
    public final String toString() {
        return "RectValues(left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + ")";
    }
}
