/*
 * Immutable pair of tracking switches used when streaming starts, one for mediation and one for
 * purchases. The no-argument constructor turns both on. Equality and hashing use both flags, so
 * two configs with the same switches are interchangeable.
 */
package io.adn.sdk.internal;

public final class StreamingInitConfig {
    public final boolean mediationTrackingEnabled;
    public final boolean purchaseTrackingEnabled;

    /**
     * Default: both kinds of tracking are enabled.
     */
    public StreamingInitConfig() {
        mediationTrackingEnabled = true;
        purchaseTrackingEnabled = true;
    }

    public StreamingInitConfig(boolean mediationTrackingEnabled, boolean purchaseTrackingEnabled) {
        this.mediationTrackingEnabled = mediationTrackingEnabled;
        this.purchaseTrackingEnabled = purchaseTrackingEnabled;
    }

    /**
     * Checks the mediation flag first, then the purchase flag.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StreamingInitConfig)) {
            return false;
        }
        StreamingInitConfig other = (StreamingInitConfig) o;
        if (mediationTrackingEnabled != other.mediationTrackingEnabled) {
            return false;
        }
        return purchaseTrackingEnabled == other.purchaseTrackingEnabled;
    }

    /**
     * Example with both true: 1231 * 31 = 38161, plus 1231 gives 39392. The result depends on
     * order, so (true, false) and (false, true) hash differently.
     */
    @Override
    public final int hashCode() {
        int hash = Boolean.hashCode(mediationTrackingEnabled) * 31;
        return Boolean.hashCode(purchaseTrackingEnabled) + hash;
    }

    @Override
    public final String toString() {
        return "StreamingInitConfig(mediationTrackingEnabled=" + mediationTrackingEnabled
                + ", purchaseTrackingEnabled=" + purchaseTrackingEnabled + ")";
    }
}
