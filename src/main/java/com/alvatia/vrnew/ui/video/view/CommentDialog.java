/*
 * Builds a bottom-anchored comment input dialog over an Activity and passes the trimmed text to
 * that Activity when it implements CommentsContract. The constructor inflates the layout, sets up
 * the window and wires a live character counter and the send button. show() displays the dialog,
 * stretches it to full width and focuses the input. onClick checks the text, forwards it, then
 * clears the box and dismisses. Mode 1 keeps the window fullscreen and shrinks the input to one
 * line.
 */
package com.alvatia.vrnew.ui.video.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.CommentListEntity;
import com.alvatia.vrnew.ui.utils.ToastUtils;

/**
 * 视频/直播页的评论输入弹窗：从底部弹出输入框，发送时把内容交给页面实现的 CommentsContract。
 * 模式 1 用于横屏全屏播放，弹窗保持全屏不露出状态栏；模式 0 为普通竖屏。
 */
public class CommentDialog implements View.OnClickListener {

    /**
     * 有评论的页面实现的评论契约。
     * 提交：各页面给提交方法起了不同的名字，默认实现依次转接
     * onSubmitComment → sendComment → submitComment，页面实现其中一个即可；弹窗发送时调用 onSubmitComment。
     * 评论列表：加载结果的显示、重新加载和收起评论区，由页面按需实现。
     */
    public interface CommentsContract {

        /**
         * The three submit defaults form a chain: onSubmitComment calls sendComment, which calls
         * submitComment, whose default does nothing. For example, a page that overrides only
         * sendComment still gets the text from the dialog's onSubmitComment call. A page that
         * overrides none of them drops the comment silently.
         */
        default void onSubmitComment(String content) {
            sendComment(content);
        }

        default void sendComment(String content) {
            submitComment(content);
        }

        /**
         * This is the end of the submit chain, so the empty default here is where an unhandled
         * comment stops.
         */
        default void submitComment(String content) {
        }

        /** 显示一页评论；loadType 1 为重新加载，其他为加载更多 */
        default void showComments(CommentListEntity entity, int loadType) {
        }

        /** 显示一页评论（页码由页面自己记录） */
        default void showComments(CommentListEntity entity) {
        }

        /** 从第一页重新加载评论 */
        default void reloadComments() {
        }

        /** 收起评论区 */
        default void closeComments() {
        }

        /** 隐藏评论列表 */
        default void hideComments() {
        }
    }

    /** 横屏全屏模式 */
    private static final int MODE_LANDSCAPE = 1;

    /**
     * This value is shown as the limit in the counter; for example, 12 typed characters display as
     * "12/200".
     */
    private static final int MAX_LENGTH = 200;

    /**
     * This is null when the Activity does not implement CommentsContract. Sending then still
     * clears the input and dismisses the dialog without delivering the text.
     */
    private final CommentsContract contract;
    private final android.support.v7.app.AlertDialog dialog;
    private final EditText input;
    private final TextView countView;
    private final TextView sendView;

    /**
     * 普通模式；activity 实现了 CommentsContract 时评论交给它
     */
    public CommentDialog(Activity activity) {
        // Passes mode 0, which is the normal portrait case.
        this(activity, 0);
    }

    /**
     * @param activity 所在页面；实现了 CommentsContract 时评论交给它
     * @param mode     1 为横屏全屏，其他为普通
     */
    public CommentDialog(Activity activity, int mode) {
        this.contract = activity instanceof CommentsContract ? (CommentsContract) activity : null;
        View contentView = View.inflate(activity, R.layout.dialog_comment_input, null);
        dialog = (new android.support.v7.app.AlertDialog.Builder(activity, R.style.DialogStyleTop)).create();
        Window window = dialog.getWindow();
        // Removing the decor padding, together with the MATCH_PARENT width set in show(), lets the
        // input reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        if (mode == MODE_LANDSCAPE) {
            // Set before the dialog is shown, so the status bar stays hidden over landscape
            // playback.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        input = (EditText) contentView.findViewById(R.id.comment_input_text);
        countView = (TextView) contentView.findViewById(R.id.comment_input_count);
        sendView = (TextView) contentView.findViewById(R.id.comment_input_send);
        if (mode == MODE_LANDSCAPE) {
            // 横屏高度有限，输入框只留一行
            input.setMinLines(1);
        }
        // The counter changes only after an edit and counts raw characters, including spaces that
        // are later trimmed.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                countView.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        sendView.setOnClickListener(this);
        dialog.setView(contentView);
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        // The size is set after dialog.show(), once the dialog window has its content, giving a
        // full-width dialog whose height fits the input.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The keyboard opens together with the dialog, and the window resizes so the input is not
        // covered.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        input.requestFocus();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void cancel() {
        dialog.cancel();
    }

    @Override
    public void onClick(View v) {
        // Only sendView is registered with this listener, but the check keeps other views from
        // sending.
        if (v == sendView) {
            String text = input.getText().toString().trim();
            // Whitespace-only text trims to length 0, so it is rejected with a toast and the
            // dialog stays open with its text.
            if (text.length() == 0) {
                ToastUtils.show("内容不许为空!");
                return;
            }
            if (contract != null) {
                contract.onSubmitComment(text);
            }
            // The input is cleared even when there is no contract, so a reused instance reopens
            // with an empty box.
            input.setText("");
            dialog.dismiss();
        }
    }
}
