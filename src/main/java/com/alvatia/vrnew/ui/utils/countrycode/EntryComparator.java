package com.alvatia.vrnew.ui.utils.countrycode;

import java.util.Comparator;

/**
 * Raw Comparator: compare casts both arguments, so anything but SortableCountryCode throws
 * ClassCastException.
 */
public class EntryComparator implements Comparator {


    public int compare(Object left, Object right) {
        return compareEntries((SortableCountryCode) left, (SortableCountryCode) right);
    }

    /**
     * Compares two CountryCode objects.
     *
     * @param left  first object.
     * @param right second object.
     * @return a negative number, zero, or a positive number when the first
     *         object is less than, equal to, or greater than the second,
     *         respectively.
     */
    public int compareEntries(SortableCountryCode left, SortableCountryCode right) {
        // "@" always goes first and "#" always last; all other keys use plain string order.
        if (left.sortKey.equals(right.sortKey)) {
            return 0;
        }
        if (left.sortKey.equals("@") || right.sortKey.equals("#")) {
            return -1;
        } else if (left.sortKey.equals("#") || right.sortKey.equals("@")) {
            return 1;
        }
        return left.sortKey.compareTo(right.sortKey);
    }

}
