package io.adn.sdk.internal;

import java.io.File;

public abstract class FileExpiry {
    /**
     * A file is expired when it has a known lastModified timestamp and is older than maxAgeMillis at nowMillis.
     */
    public static final boolean isExpired(long maxAgeMillis, long nowMillis, File file) {
        long lastModified = file.lastModified();
        // A lastModified of 0 (missing or unreadable file) never counts as expired. Example: max
        // 1000, now 5000, modified 3000 gives 2000 > 1000, so it is expired. An age exactly equal
        // to max is not.
        return lastModified > 0L && nowMillis - lastModified > maxAgeMillis;
    }
}
