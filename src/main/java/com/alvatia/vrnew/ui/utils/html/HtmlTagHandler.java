/*
 * Html.fromHtml calls handleTag for each opening and closing tag it does not handle itself, with
 * output holding the text converted so far. An opening li or strike-type tag leaves a zero-length
 * marker object at the current end. The closing tag takes the last marker of that type, removes
 * it, and applies BulletSpan or StrikethroughSpan from its position to the end.
 */
package com.alvatia.vrnew.ui.utils.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml 不认识的标签：ul/ol/li 列表（项目前加圆点、各占一行）和
 * del/s/strike 删除线。
 */
public class HtmlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        String name = tag.toLowerCase();
        if (name.equals("ul") || name.equals("ol")) {
            // ul and ol only break the line, on both opening and closing; tag names are compared
            // in lower case.
            newLine(output);
        } else if (name.equals("li")) {
            if (opening) {
                newLine(output);
                start(output, new BulletMark());
            } else {
                end(output, BulletMark.class, new BulletSpan(10));
                newLine(output);
            }
        } else if (name.equals("del") || name.equals("s") || name.equals("strike")) {
            if (opening) {
                start(output, new StrikeMark());
            } else {
                end(output, StrikeMark.class, new StrikethroughSpan());
            }
        }
    }

    private static void newLine(Editable output) {
        int len = output.length();
        // Adds a break only when there is text that does not already end in one, so nested lists
        // do not produce blank lines.
        if (len > 0 && output.charAt(len - 1) != '\n') {
            output.append('\n');
        }
    }

    /** 在当前位置放一个标记，结束标签时找到它确定范围 */
    private static void start(Editable output, Object mark) {
        int len = output.length();
        // SPAN_MARK_MARK keeps the zero-length marker at this position while text is appended
        // after it.
        output.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK);
    }

    private static void end(Editable output, Class<?> markType, Object span) {
        int len = output.length();
        Object[] marks = output.getSpans(0, len, markType);
        if (marks.length == 0) {
            return;
        }
        Object mark = marks[marks.length - 1];
        int where = output.getSpanStart(mark);
        output.removeSpan(mark);
        // An element with no text gets no span; only its marker is removed.
        if (where != len) {
            output.setSpan(span, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static class BulletMark {
    }

    private static class StrikeMark {
    }
}
