/*
 * Holds one process-wide StorageSettings value that is null until something assigns it.
 */
package io.adn.sdk.internal;

public abstract class AdnFrontendStorageConfig {
    public static StorageSettings settings;
}
