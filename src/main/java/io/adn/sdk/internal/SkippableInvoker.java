/*
 * Runs a skippable content block and then opens a replaceable group in the same composer.
 */
package io.adn.sdk.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;

import kotlin.jvm.functions.Function3;

public abstract class SkippableInvoker {
    /**
     * Invokes content with the updater, composer and flags, in that order, and only then opens the
     * group; the caller must close it with endReplaceableGroup to keep the groups balanced.
     */
    public static void invokeAndStartGroup(int changed, Function3 content, SkippableUpdater updater,
            Composer composer, int groupKey) {
        content.invoke(updater, composer, changed);
        composer.startReplaceableGroup(groupKey);
    }
}
