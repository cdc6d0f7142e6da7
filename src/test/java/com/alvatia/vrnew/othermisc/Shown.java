package com.alvatia.vrnew.othermisc;

import static com.alvatia.vrnew.StandIn.texts;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** Test helpers: the latest toast's text and the row of a list that shows a text. */
final class Shown {
    private Shown() {
    }

    /** Clicks the view and runs what the click posted (ButterKnife re-enables clicks by a post). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
