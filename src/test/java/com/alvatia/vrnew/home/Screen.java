package com.alvatia.vrnew.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** Test helpers for the home screens: clicks that let the main looper run, and the toast shown. */
final class Screen {
    private Screen() {
    }

    /** Clicks and runs what the click posted (ButterKnife re-arms its click guard by a post). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (ToastUtils shows its text in its own TextView). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return String.valueOf(((TextView) toast.getView()).getText());
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
