/*
 * Shows or hides the soft keyboard for an EditText after a 300 ms delay.
 */
package com.alvatia.vrnew.ui.video.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class InputTools {
    /**
     * 设置软键盘的状态
     * @param state Open 显示, Close 隐藏
     * @param v      输入框
     */
    public static void setSoftInputState(final EditText v, final InputStatus state) {
        // A new one-shot Timer is created per call and runs the task on its own background thread
        // after 300 ms; the cancel() at the end lets that thread end.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (state.equals(InputStatus.Open)) {

                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                } else if (state.equals(InputStatus.Close)) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                timer.cancel();
            }
        }, 300);
    }

    public enum InputStatus {
        Open, Close
    }

}
