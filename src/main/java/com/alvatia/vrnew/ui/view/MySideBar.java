/*
 * Adds no behavior of its own; the three constructors pass straight through to SideBar.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 国家/地区区号列表用的字母索引条，行为同 SideBar（A~Z 和 #，
 * 回调 SideBar.OnTouchingLetterChangedListener）。
 */
public class MySideBar extends SideBar {

    public MySideBar(Context context) {
        super(context);
    }

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
