/*
 * Formats a millisecond timestamp as text in the device's default locale and time zone, using the
 * shorter pattern when the time falls on the current calendar day.
 */
package com.alvatia.vrnew.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 显示消息时间的 TextView：当天的消息显示“HH:mm”，更早的显示“MM-dd HH:mm”。
 */
public class UpdateTime extends TextView {

    public UpdateTime(Context context) {
        super(context);
    }

    public UpdateTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateTime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param time 毫秒时间戳
     */
    public void setTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // The year must match as well as the day of year, because day numbers repeat each year; a
        // time on the same date one year ago still shows the month and day.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else {
            pattern = "MM-dd HH:mm";
        }
        setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time)));
    }
}
