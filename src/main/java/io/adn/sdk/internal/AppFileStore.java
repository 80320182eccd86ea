package io.adn.sdk.internal;

import java.io.File;
import java.io.FileNotFoundException;

import kotlin.io.FileSystemException;

/**
 * Interface to store files in the app.
 */
public interface AppFileStore {
    File getRootDirectory();

    File getFile(String fileName);

    /**
     * Callers must handle both FileNotFoundException and kotlin.io.FileSystemException.
     */
    File getOrCreateFile(String fileName, File directory) throws FileNotFoundException, FileSystemException;
}
