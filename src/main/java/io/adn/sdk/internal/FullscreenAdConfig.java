/*
 * Immutable value describing how a fullscreen ad is shown: whether the screen stays on, whether
 * the ad can be restored, and which orientation applies. Equality and hashing cover all three
 * fields, so two configs with the same values are interchangeable as map keys or when compared for
 * changes.
 */
package io.adn.sdk.internal;

public final class FullscreenAdConfig {
    public final boolean keepScreenOn;
    public final boolean adRestoreEnabled;
    /**
     * Nullable; a null orientation is equal only to another null and adds 0 to the hash.
     */
    public final Orientation orientation;

    public FullscreenAdConfig(boolean keepScreenOn, boolean adRestoreEnabled, Orientation orientation) {
        this.keepScreenOn = keepScreenOn;
        this.adRestoreEnabled = adRestoreEnabled;
        this.orientation = orientation;
    }

    /**
     * Compares the two flags first, then the orientation by identity, which matches equality for
     * enum constants.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FullscreenAdConfig)) {
            return false;
        }
        FullscreenAdConfig other = (FullscreenAdConfig) o;
        if (keepScreenOn != other.keepScreenOn) {
            return false;
        }
        if (adRestoreEnabled != other.adRestoreEnabled) {
            return false;
        }
        return orientation == other.orientation;
    }

    /**
     * Example with keepScreenOn true, adRestoreEnabled false and a null orientation: 1231 * 31 =
     * 38161, then (1237 + 38161) * 31 = 1221338, plus 0 gives 1221338.
     */
    @Override
    public final int hashCode() {
        int hash = Boolean.hashCode(this.keepScreenOn) * 31;
        // Folds the second flag in with the same multiplier so that swapping the two flag values
        // changes the hash.
        int combined = HashCodes.combine(Boolean.hashCode(adRestoreEnabled), hash, 31);
        Orientation orientation = this.orientation;
        return combined + (orientation == null ? 0 : orientation.hashCode());
    }

    @Override
    public final String toString() {
        return "FullscreenAdConfig(keepScreenOn=" + keepScreenOn + ", adRestoreEnabled=" + adRestoreEnabled
                + ", orientation=" + orientation + ")";
    }
}
