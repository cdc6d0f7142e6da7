/*
 * Shows or hides the soft keyboard for an activity's window, either after a short delay or at once
 * for a given EditText.
 */
package com.alvatia.vrnew.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardUtils {

    public static void toggleKeyboard(final Context context, final String state) {
        Timer timer = new Timer();
        // The task runs 100 ms later on the Timer's background thread. context must be an
        // Activity, since both branches cast it.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Only the exact string "open" shows the keyboard; any other value, including
                // "Open", hides it.
                if (state.equals("open")) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    imm.showSoftInput(
                            ((Activity) context).getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
                } else {
                    imm.hideSoftInputFromWindow((((Activity) context)
                            .getWindow().getDecorView()).getWindowToken(), 0);
                }
            }

        }, 100);
    }

    public static void hideKeyboard(EditText v, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the EditText, so the view must be attached to a window for the hide
        // to apply.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
