/*
 * Registers itself as a global layout listener on the given view in the constructor. After each
 * layout pass it measures how much of the window is covered from the bottom. The shown flag and
 * lastHeight hold the previous result so callbacks fire only on change. The listener can be
 * attached later through any of the three equivalent setters.
 */
package com.alvatia.vrnew.ui.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出/收起：可见区域比整个窗口少出屏幕高度的 15% 以上即认为键盘已弹出，
 * 状态改变时通知 OnKeyboardListener（两组同义回调都会调用），键盘高度变化时也通知。
 */
public class SoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    /** 键盘事件；只需覆盖关心的方法 */
    public static abstract class OnKeyboardListener {
        public void onKeyboardShown(int keyboardHeight) {
        }

        public void onKeyboardHidden() {
        }

        public void onSoftKeyboardOpened(int keyboardHeight) {
        }

        public void onSoftKeyboardClosed() {
        }

        public void onKeyboardHeightChanged(int keyboardHeight) {
        }
    }

    private final View rootView;
    private OnKeyboardListener listener;
    private boolean shown;
    private int lastHeight;

    public SoftKeyboardHelper(View rootView) {
        this.rootView = rootView;
        // With a null root nothing is registered, so no callbacks ever arrive.
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    public void setListener(OnKeyboardListener listener) {
        setOnKeyboardListener(listener);
    }

    public void setKeyboardListener(OnKeyboardListener listener) {
        setOnKeyboardListener(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // Worked example: a 2000-pixel root with visible.bottom 1200 gives 800, above the
        // 300-pixel threshold, so the keyboard counts as shown; a gap of 100 would count as
        // hidden.
        int height = screenHeight - visible.bottom;
        boolean nowShown = height > screenHeight * 0.15;
        if (!nowShown) {
            // Smaller gaps below the threshold are reported as height 0, so they never show up as
            // a keyboard height.
            height = 0;
        }
        // Height changes are reported before the show and hide callbacks. lastHeight is updated
        // even with no listener, so a listener attached later is not sent a stale change.
        if (height != lastHeight && listener != null) {
            listener.onKeyboardHeightChanged(height);
        }
        lastHeight = height;
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        if (listener == null) {
            return;
        }
        if (nowShown) {
            listener.onKeyboardShown(height);
            listener.onSoftKeyboardOpened(height);
        } else {
            listener.onKeyboardHidden();
            listener.onSoftKeyboardClosed();
        }
    }
}
