/*
 * Sorts OrderedItem objects in ascending order of their order field.
 */
package io.adn.sdk.internal;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OrderedItemComparator implements Comparator {
    /**
     * Uses compareValues, so a null order sorts before any non-null value; non-OrderedItem
     * arguments throw ClassCastException.
     */
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((OrderedItem) first).order, ((OrderedItem) second).order);
    }
}
