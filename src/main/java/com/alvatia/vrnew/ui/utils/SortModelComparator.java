/*
 * A raw Comparator over SortModel that orders by the sort letters string; any other element type
 * fails with ClassCastException in compare.
 */
package com.alvatia.vrnew.ui.utils;

import com.alvatia.vrnew.model.SortModel;

import java.util.Comparator;

public class SortModelComparator implements Comparator {


    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSortLetters((SortModel) lhs, (SortModel) rhs);
    }


    public int compareSortLetters(SortModel lhs, SortModel rhs) {
        // "@" sorts first, "#" sorts last, everything else by its letters
        if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
            return 0;
        } else if (lhs.getSortLetters().equals("@") || rhs.getSortLetters().equals("#")) {
            // The "@" test runs before the "#" test, so "@" against "#" returns -1; for example
            // "B" against "#" is -1 and "#" against "@" is 1.
            return -1;
        } else if (lhs.getSortLetters().equals("#") || rhs.getSortLetters().equals("@")) {
            return 1;
        } else {
            // Other letters compare by String.compareTo, that is by character code, so "A"
            // precedes "a".
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }
}
