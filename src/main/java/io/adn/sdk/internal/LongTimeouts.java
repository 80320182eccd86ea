/*
 * Holds a 120-second timeout as a Kotlin Duration.
 */
package io.adn.sdk.internal;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public abstract class LongTimeouts {
    public static final long LONG_TIMEOUT;

    static {
        // Stored in Duration's raw long form, so read it as a Duration and not as milliseconds.
        LONG_TIMEOUT = DurationKt.toDuration(120, DurationUnit.SECONDS);
    }
}
