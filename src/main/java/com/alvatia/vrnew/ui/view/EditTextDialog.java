/*
 * Wraps a support AlertDialog with a text field, a live character count and a send view, placed at
 * the bottom of the screen for writing a comment or a reply. Each showDialog variant sets
 * comment_id (null for a new comment, the given id for a reply), shows the dialog and toggles the
 * soft keyboard. A tap on send or on the top area closes the dialog. Send then hands the trimmed,
 * non-empty text and the stored comment_id to the registered Dialogcallback, while empty text
 * shows a toast instead. Any dismissal clears the field through the dismiss listener.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.utils.ToastUtils;

public class EditTextDialog implements View.OnClickListener {

    View inflate;
    AlertDialog dialog;
    Context context;

    public EditTextDialog(Context context) {
        this.context = context;
        inflate = View.inflate(context, R.layout.dialog_edit, null);
        dialog = new AlertDialog.Builder(context, R.style.DialogStyleTop).create();
        Window window = dialog.getWindow();

        //去除外边框
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口宽度为充满全屏
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        //整体布局在底部，但是软键盘会遮盖
        window.setGravity(Gravity.BOTTOM);

        ed_text = (EditText) inflate.findViewById(R.id.ed_text);
        tv_count = (TextView) inflate.findViewById(R.id.tv_count);
        tv_send = (TextView) inflate.findViewById(R.id.tv_send);
        top_view = inflate.findViewById(R.id.top_view);
        top_view.setOnClickListener(this);
        // The watcher updates the count after every edit, including the clear done on dismiss, so
        // the counter goes back to 0.
        ed_text.addTextChangedListener(listener);
        tv_send.setOnClickListener(this);
        // Clearing on dismiss means unsent text is dropped whenever the dialog closes, including
        // by the back key.
        dialog.setOnDismissListener((dialog) -> {
            ed_text.setText("");
        });
        dialog.setView(inflate);

        // Outside touches do not close the dialog, so closing it by a tap depends on top_view's
        // click handling.
        dialog.setCanceledOnTouchOutside(false);
    }

    EditText ed_text;
    TextView tv_count;

    TextView tv_send;
    View top_view;

    TextWatcher listener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The count is the raw UTF-16 length before trimming. For example, "hi " shows 3,
            // although send would pass only "hi".
            String content = ed_text.getText().toString();
            tv_count.setText(content.length() + "");
        }
    };

    @Override
    public void onClick(View v) {
        // Every click dismisses the dialog first. Dialog delivers the dismiss listener through a
        // posted message, so the field can still be read below before it is cleared.
        dialog.dismiss();
        if (v == tv_send) {
            // Trimming makes whitespace-only input count as empty. For example, "   " triggers the
            // toast, while "  hi " is sent as "hi".
            String text = ed_text.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.t("内容不许为空!");
            } else {
                dialogcallback.send(text, comment_id);
                ed_text.setText("");
            }
        }
        if (v == top_view) {
            dialog.dismiss();
        }
    }

    /**
     * Null means a new top-level comment. The no-argument showDialog resets it so a reply id does
     * not carry over into the next plain comment.
     */
    private String comment_id;//回复评论的时候commentId 代表回复的评论id

    public void showDialog() {
        comment_id = null;
        dialog.show();
        // The soft input mode keeps the keyboard hidden on entry but resizes the window when the
        // keyboard appears, so the bottom-aligned input moves above it. toggleSoftInput then flips
        // the keyboard's current visibility.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //得到InputMethodManager的实例
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Same sequence as showDialog(), but keeps the given id so send can report which comment is
     * being answered.
     */
    public void showDialog(String comment_id) {
        this.comment_id = comment_id;
        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //得到InputMethodManager的实例
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void setDialogCallback(Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    Dialogcallback dialogcallback;

    public interface Dialogcallback {
        void send(String text, String comment_id);
    }
}
