/*
 * Holds the set of wildcard MIME tokens, which contains only "*".
 */
package io.adn.sdk.internal;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class MimeTypes {
    public static final Set WILDCARDS = SetsKt.setOf("*");
}
