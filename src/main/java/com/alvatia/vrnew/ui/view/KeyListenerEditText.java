/*
 * EditText that reports a released back key to an optional OnBackListener. onKeyPreIme sees the
 * key before the input method does and always returns false, so normal back handling still goes
 * ahead after the callback.
 */
package com.alvatia.vrnew.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class KeyListenerEditText extends EditText {
    public KeyListenerEditText(Context context) {
        super(context);
    }

    public KeyListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyListenerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyListenerEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Null until setBackListener is called; while it is null, the callback is skipped.
     */
    private OnBackListener backListener;

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Checking for ACTION_UP fires the callback once per press instead of on both the down and
        // the up event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Log.e("TAG键盘", "键盘向下");
            if (backListener != null) {
                backListener.onBack();
            }
        }
        return false;
    }

    public interface OnBackListener {
        void onBack();
    }
}
