package com.alvatia.vrnew.othermisc;

import com.alvatia.vrnew.StandIn;

import static com.alvatia.vrnew.StandIn.texts;


import android.view.View;
import android.view.ViewGroup;


/** Test helper: the row of a list that shows a text. */
final class Shown {
    private Shown() {
    }

    /** The child of the list (RecyclerView, ListView, ...) whose texts contain the text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }
}
