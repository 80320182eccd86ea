/*
 * Holds the request timeout and the retry delay, each 15 seconds as a Kotlin Duration.
 */
package io.adn.sdk.internal;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public abstract class RequestTimeouts {
    public static final long TIMEOUT;
    public static final long RETRY_DELAY;

    static {
        // One unit serves both values, so changing it rescales the timeout and the delay together.
        DurationUnit unit = DurationUnit.SECONDS;
        TIMEOUT = DurationKt.toDuration(15, unit);
        // Kept separate from TIMEOUT, so the delay can change without touching the timeout.
        RETRY_DELAY = DurationKt.toDuration(15, unit);
    }
}
