/*
 * Holds the two Play Billing product type strings, for one-time purchases and subscriptions.
 */
package io.adn.sdk.internal;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class BillingProductTypes {
    /**
     * Read-only list in a fixed order, "inapp" first, then "subs".
     */
    public static final List<String> PRODUCT_TYPES = CollectionsKt.listOf(new String[]{"inapp", "subs"});
}
