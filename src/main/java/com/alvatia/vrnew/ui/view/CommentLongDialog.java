/*
 * Wraps an AlertDialog that shows a comment action panel with a close icon and reply, copy and
 * report entries, all handled by one click method. showDialog stores a list position before
 * showing the dialog. Each entry's click passes that stored position to the registered
 * Dialogcallback, so setDialogCallback must be called before the user can tap an entry. The close
 * icon dismisses the dialog, while the three actions leave it open.
 */
package com.alvatia.vrnew.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;

public class CommentLongDialog implements View.OnClickListener {

    View inflate;
    AlertDialog dialog;
    Context context;

    /**
     * The window gets the full screen width in pixels and a wrapped height, and is centered. The y
     * attribute of -100 is an offset in pixels from that centered position.
     */
    public CommentLongDialog(Activity context) {
        this.context = context;
        inflate = View.inflate(context, R.layout.dialog_comment, null);
        dialog = new AlertDialog.Builder(context, R.style.DialogStyleTop).create();

        Window window = dialog.getWindow();
        window.setLayout(window.getContext().getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = -100;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_style);
        // All four views come from the inflated layout and share this object as their listener, so
        // onClick tells them apart by reference.
        iv_off = (ImageView) inflate.findViewById(R.id.iv_off);
        tv_reply = (TextView) inflate.findViewById(R.id.tv_reply);
        tv_copy = (TextView) inflate.findViewById(R.id.tv_copy);
        tv_report = (TextView) inflate.findViewById(R.id.tv_report);
        iv_off.setOnClickListener(this);
        tv_reply.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        dialog.setView(inflate);
    }

    ImageView iv_off;
    TextView tv_reply;
    TextView tv_copy;
    TextView tv_report;

    @Override
    public void onClick(View v) {
        // The clicked view is compared by identity with the stored fields, so a click from any
        // other view does nothing.
        if (v == iv_off) {
            dialog.dismiss();
        } else if (v == tv_reply) {
            dialogcallback.reply(position);
        } else if (v == tv_copy) {
            dialogcallback.copy(position);
        } else if (v == tv_report) {
            dialogcallback.report(position);
        }
    }

    /**
     * Only showDialog sets this, so it keeps the last value after dismissal until the next show.
     */
    private int position;

    public void showDialog(int position) {
        this.position = position;
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void setDialogCallback(Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    Dialogcallback dialogcallback;

    public interface Dialogcallback {
        void reply(int position);

        void copy(int position);

        void report(int position);
    }
}
