/*
 * Process-wide verbose logging flag, false until set.
 */
package io.adn.sdk.internal;

public abstract class SdkLogger {
    /**
     * Not volatile, so a write on one thread may not be seen at once by others.
     */
    public static boolean isVerbose;
}
