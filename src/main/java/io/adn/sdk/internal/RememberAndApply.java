/*
 * Writes one value into the composer's current remembered slot, then hands the key and update
 * block to the composer's apply.
 */
package io.adn.sdk.internal;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class RememberAndApply {
    /**
     * The remembered update comes first, so it lands in the slot the composer is positioned on
     * before the node update is queued.
     */
    public static void rememberAndApply(int value, Composer composer, int key, Function2 block) {
        composer.updateRememberedValue(value);
        composer.apply(key, block);
    }
}
