/*
 * Orders FilterItem objects by handing their value fields to a wrapped comparator, so sorting by
 * value reuses any existing ordering.
 */
package io.adn.sdk.internal;

import java.util.Comparator;

/**
 * Comparator to compare sortable fields.
 */
public final class ComparatorByField implements Comparator {
    /**
     * Decides the order of the extracted values; ascending, descending or null handling all come
     * from it.
     */
    public final Comparator delegate;

    public ComparatorByField(Comparator delegate) {
        this.delegate = delegate;
    }

    /**
     * Both arguments must be FilterItem, or the casts throw ClassCastException before the delegate
     * runs.
     */
    @Override
    public final int compare(Object first, Object second) {
        return delegate.compare(((FilterItem) first).value, ((FilterItem) second).value);
    }
}
