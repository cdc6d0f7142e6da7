/*
 * Draws a vertical column of 27 index letters by splitting the padded height into equal rows, and
 * maps a touch's Y back to a row. dispatchTouchEvent takes every touch itself. It reports a letter
 * to the listener and the preview TextView only when the touched row changes. On up or cancel it
 * clears the highlight and hides the preview. The choose field is shared by both paths: onDraw
 * uses it to colour the highlighted row, and the touch code uses it to skip repeat callbacks while
 * the finger stays in one row.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条：竖排 A~Z 和 #，手指按住或滑过时回调所在字母，
 * 并在 setTextView 给定的 TextView 上放大显示该字母，抬起后隐藏。
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    /**
     * Row index currently highlighted, or -1 when not touched; it also serves as the "last
     * reported" row so moving within the same row reports nothing new.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView letterView;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * 显示当前字母的 TextView（一般是屏幕中间的提示框）
     */
    public void setTextView(TextView textView) {
        this.letterView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        // Float division keeps rows evenly spaced; e.g. 540 px of padded height gives 20 px per
        // row for the 27 letters.
        float singleHeight = (float) height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#129aff") : Color.parseColor("#666666"));
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // Ascent is negative and descent positive, so subtracting half their sum lowers the
            // baseline until the glyph's middle sits on the row's centre line.
            float y = getPaddingTop() + singleHeight * i + singleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: padded height 540, top padding 5, touch Y 45 gives (40 / 540) * 27 = 2.0, so
        // row 2 ("C"). Zero height maps to -1 instead of dividing by zero; Y below the last row
        // gives 27 or more, which the range check rejects.
        final int index = height <= 0 ? -1
                : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                if (letterView != null) {
                    letterView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundColor(0x22000000);
                // Reports only a valid row that differs from the current one, so a held finger
                // triggers one callback per letter entered rather than one per move event.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (letterView != null) {
                        letterView.setText(LETTERS[index]);
                        letterView.setVisibility(View.VISIBLE);
                    }
                    choose = index;
                    invalidate();
                }
                break;
        }
        // Always consumes the event so this view keeps receiving the move and up events of the
        // same gesture.
        return true;
    }
}
