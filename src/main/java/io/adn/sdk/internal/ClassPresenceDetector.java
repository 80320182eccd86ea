/*
 * Caches whether a class was found, as a nullable, thread-visible Boolean flag.
 */
package io.adn.sdk.internal;

public final class ClassPresenceDetector {
    /**
     * Null until a result is stored; volatile so a value written on one thread is seen by others.
     */
    public volatile Boolean present;
}
