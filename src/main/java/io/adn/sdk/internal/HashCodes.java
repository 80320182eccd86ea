package io.adn.sdk.internal;

public abstract class HashCodes {
    /** Adds the hash of value to hash and multiplies the sum by multiplier. */
    public static int combine(int value, int hash, int multiplier) {
        // Integer.hashCode returns the value itself, so combine(2, 31, 31) is (2 + 31) * 31 =
        // 1023. Overflow wraps silently.
        return (Integer.hashCode(value) + hash) * multiplier;
    }
}
