package com.alvatia.vrnew.ui.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出/收起：根据窗口可见区域算出键盘高度，变化时通知 KeyboardListener。
 * 可见区域比整个窗口少出屏幕高度的 15% 以上即认为键盘已弹出。
 */
public class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /** 键盘事件；只需覆盖关心的方法 */
    public static abstract class KeyboardListener {
        public void onKeyboardShown(int keyboardHeight) {
        }

        public void onKeyboardHidden() {
        }

        public void onKeyboardHeightChanged(int keyboardHeight) {
        }
    }

    private final View rootView;
    private KeyboardListener listener;
    private boolean shown;
    private int lastHeight;

    public KeyboardHeightWatcher(View rootView) {
        this.rootView = rootView;
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void setListener(KeyboardListener listener) {
        setKeyboardListener(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        int height = screenHeight - visible.bottom;
        boolean nowShown = height > screenHeight * 0.15;
        if (!nowShown) {
            height = 0;
        }
        if (height != lastHeight) {
            lastHeight = height;
            if (listener != null) {
                listener.onKeyboardHeightChanged(height);
            }
        }
        if (nowShown != shown) {
            shown = nowShown;
            if (listener != null) {
                if (nowShown) {
                    listener.onKeyboardShown(height);
                } else {
                    listener.onKeyboardHidden();
                }
            }
        }
    }
}
