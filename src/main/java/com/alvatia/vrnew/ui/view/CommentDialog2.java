/*
 * Wraps a bottom-aligned AlertDialog around an inflated input layout with a live character
 * counter. Pressing send checks the trimmed length against minLength; if it is long enough, the
 * dialog marks itself submitted, reports the text with true, clears the input and dismisses. Any
 * other dismissal reports the trimmed draft with false, and show resets the flag each time. The
 * listener should be set before the dialog can close, or those reports are skipped.
 */
package com.alvatia.vrnew.ui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.utils.ToastUtils;

/**
 * 底部评论输入弹窗：带草稿文字打开，发送时回调输入内容；
 * 未发送就关闭时把草稿连同 false 回调给调用方。
 */
public class CommentDialog2 implements View.OnClickListener {

    public interface CommentDialogListener {
        /**
         * @param comment           输入的内容（已去掉首尾空白）
         * @param hasNewSubmission  true 表示点了发送，false 表示未发送就关闭（comment 为草稿）
         */
        void onCommentSubmitted(String comment, boolean hasNewSubmission);
    }

    /**
     * Used only in the counter text; this class does not cap the input length.
     */
    private static final int MAX_LENGTH = 200;

    private final android.support.v7.app.AlertDialog dialog;
    private final EditText input;
    private final TextView countView;
    private final TextView sendView;
    /** 发送所需的最少字数 */
    private final int minLength;
    private boolean submitted;
    private CommentDialogListener listener;

    /**
     * @param activity  所在页面
     * @param draft     打开时输入框里的文字
     * @param minLength 发送所需的最少字数
     */
    public CommentDialog2(Activity activity, String draft, int minLength) {
        // Clamping to at least 1 means empty text can never be sent. For example, 0 becomes 1.
        this.minLength = Math.max(1, minLength);
        View contentView = View.inflate(activity, R.layout.dialog_comment_input, null);
        dialog = (new android.support.v7.app.AlertDialog.Builder(activity, R.style.DialogStyleTop)).create();
        Window window = dialog.getWindow();
        // Zero decor padding lets the content reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);

        input = (EditText) contentView.findViewById(R.id.comment_input_text);
        countView = (TextView) contentView.findViewById(R.id.comment_input_count);
        sendView = (TextView) contentView.findViewById(R.id.comment_input_send);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 15 characters show "15/200". Because the draft is set after this
                // watcher is added, the counter reflects it from the start.
                countView.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        if (draft != null) {
            input.setText(draft);
            // Puts the cursor after the draft so typing continues it.
            input.setSelection(input.length());
        }
        sendView.setOnClickListener(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // 未发送就关闭：把草稿交回调用方
                if (!submitted && listener != null) {
                    // The draft is trimmed, just like submitted text.
                    listener.onCommentSubmitted(input.getText().toString().trim(), false);
                }
            }
        });
        dialog.setView(contentView);
    }

    public void setListener(CommentDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Reset on every show, so a reused dialog reports its draft again on the next close.
        submitted = false;
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 弹出时直接显示软键盘，输入框随键盘上移
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focus on the input lets the soft keyboard mode set above open straight into it.
        input.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v == sendView) {
            // Length is measured after trimming. For example, with minLength 5, "  abc " becomes
            // "abc" (3 characters) and is rejected.
            String text = input.getText().toString().trim();
            if (text.length() < minLength) {
                // The message depends on the limit: a limit of 1 gets the empty-content message,
                // and anything higher gets the minimum-count message.
                ToastUtils.show(minLength <= 1 ? "内容不许为空!" : "请填写评论，最少" + minLength + "个字");
                return;
            }
            // Set before dismiss so the dismiss listener does not also report this text as a
            // draft.
            submitted = true;
            if (listener != null) {
                listener.onCommentSubmitted(text, true);
            }
            // Cleared so the same instance reopens empty.
            input.setText("");
            dialog.dismiss();
        }
    }
}
