/*
 * Sorts RankedItem objects in ascending order of their rank field.
 */
package io.adn.sdk.internal;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class RankedItemComparator implements Comparator {
    /**
     * Uses compareValues, so a null rank sorts before any non-null value; non-RankedItem arguments
     * throw ClassCastException.
     */
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((RankedItem) first).rank, ((RankedItem) second).rank);
    }
}
