/*
 * Turns taps on ClickableSpan text into clicks and leaves all other touches to the view hierarchy.
 * onTouchEvent maps the touch point into layout coordinates, finds the line and character offset
 * there, and looks up clickable spans at that offset. DOWN highlights the span through the text
 * selection, and UP calls its onClick.
 */
package com.alvatia.vrnew.ui.utils.html;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 只处理链接点击的 MovementMethod（单例）：点到 ClickableSpan 时触发它的 onClick，
 * 其余触摸不消费，TextView 不会因此变成可滚动、可选中的文本，外层的滚动照常。
 */
public class ClickableMovementMethod extends BaseMovementMethod {

    private static ClickableMovementMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        // MOVE, CANCEL and other actions return false, so a drag passes on to an enclosing
        // scroller.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Subtracting padding and adding scroll puts the point in the Layout's own coordinates.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        // 点在行尾之后的空白处不算点到链接
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            Selection.removeSelection(buffer);
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (spans.length == 0) {
            Selection.removeSelection(buffer);
            return false;
        }
        // When several spans overlap the offset, only the first one returned is highlighted or
        // clicked.
        if (action == MotionEvent.ACTION_UP) {
            spans[0].onClick(widget);
        } else {
            Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]));
        }
        return true;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        Selection.removeSelection(text);
    }
}
