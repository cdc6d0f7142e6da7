/*
 * Shows a bottom-anchored comment entry dialog that counts typed characters and passes the trimmed
 * text, plus an optional reply target, to a listener. The constructor inflates the layout, sizes
 * the window and wires up the text watcher, the send view and the top view. show resets replyTo to
 * null while showReply stores it; both then set the soft-input mode and toggle the keyboard. A
 * submit clears the input and dismisses, and every dismissal also clears the input through the
 * dismiss listener. setCommentSubmitListener wraps a second listener shape into OnCommentListener
 * and replaces any listener set before.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.content.DialogInterface;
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

/**
 * Package：com.alvatia.vrnew.ui.view
 * Des: 评论弹窗
 */

public class CommentDialog implements View.OnClickListener {

    Context context;
    android.support.v7.app.AlertDialog dialog;
    OnCommentListener listener;
    View contentView;
    EditText input;
    TextView countView;
    TextView sendView;
    View topView;
    /**
     * Null for a plain comment. showReply sets it, and it is passed as the second argument of
     * onSubmit.
     */
    private String replyTo;

    public interface OnCommentListener {
        void onSubmit(String comment,String replyTo);
    }

    public CommentDialog(Context context){
        this.context=context;

        contentView= View.inflate(context,R.layout.dialog_edit,null);
        dialog = (new android.support.v7.app.AlertDialog.Builder(context,R.style.DialogStyleTop)).create();

        Window window=dialog.getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        // The full-screen size is written into the window's attribute object rather than passed to
        // setLayout, and gravity pins the content to the bottom.
        WindowManager.LayoutParams params=window.getAttributes();
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);

        input=(EditText) contentView.findViewById(R.id.ed_text);
        countView=(TextView) contentView.findViewById(R.id.tv_count);
        sendView=(TextView) contentView.findViewById(R.id.tv_send);
        topView=contentView.findViewById(R.id.top_view);
        // Outside touches are turned off below, so tapping topView is the in-layout way to close
        // the dialog.
        topView.setOnClickListener(this);
        input.addTextChangedListener(textWatcher);
        sendView.setOnClickListener(this);
        // Clearing the text here means the next show starts empty, whether the dialog was closed
        // by send, by topView or by dismiss().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                input.setText("");
            }
        });
        dialog.setView(contentView);
        dialog.setCanceledOnTouchOutside(false);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter shows the untrimmed length. For example, "  hi  " shows 6, but it trims
            // to 2 and then fails the send check.
            String str=input.getText().toString();
            countView.setText(""+str.length());
        }
    };
    @Override
    public void onClick(View v) {
        if (v==sendView){
            // Trimmed text shorter than 6 characters shows a toast and keeps the dialog open.
            // Otherwise the listener, which must be set, gets the text and replyTo.
            String text = input.getText().toString().trim();
            if(text.length()<6){
                ToastUtils.show("请填写评论，最少6个字");
            }else if(TextUtils.isEmpty(text)){
                ToastUtils.showObject("内容不许为空!");
            }else {
                listener.onSubmit(text,replyTo);
                input.setText("");
                dialog.dismiss();
            }
        }
        if (v==topView){
            dialog.dismiss();
        }
    }
    public void show(){
        // Resetting replyTo stops a target from an earlier showReply leaking into a plain comment.
        replyTo=null;
        dialog.show();
        // Keyboard setup runs after show. The mode asks for the keyboard to stay hidden and for
        // the window to resize when it appears, and toggleSoftInput then flips the current
        // keyboard state.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Same display steps as show, but keeps the given reply target for the next submit.
     */
    public void showReply(String replyTo) {
        this.replyTo=replyTo;
        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    public void dismiss(){
        dialog.dismiss();
    }
    public void setListener(OnCommentListener listener) {
        this.listener = listener;
    }
    /** 评论提交回调（onCommentSubmit 即 onSubmit） */
    public interface CommentSubmitListener {
        void onCommentSubmit(String comment, String replyTo);
    }
    /**
     * Adapts the alternate listener type by forwarding onSubmit to onCommentSubmit, and replaces
     * any listener set before.
     */
    public void setCommentSubmitListener(final CommentSubmitListener l) {
        setListener(new OnCommentListener() {
            @Override
            public void onSubmit(String comment, String replyTo) {
                l.onCommentSubmit(comment, replyTo);
            }
        });
    }
    public void showDialog(){
        show();
    }
    public void dismissDialog(){
        dismiss();
    }

}
