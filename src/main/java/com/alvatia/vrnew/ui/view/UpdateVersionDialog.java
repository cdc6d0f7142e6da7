/*
 * Builds, in its constructor, a full-width AlertDialog anchored to the bottom of the screen from
 * the update-version layout. It looks up the dialog's commit and cancel buttons and registers this
 * object as the commit button's click listener.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.alvatia.vrnew.R;

public class UpdateVersionDialog implements View.OnClickListener {

    View inflate;
    AlertDialog dialog;
    Context context;

    public UpdateVersionDialog(Context context) {
        this.context = context;
        inflate = View.inflate(context, R.layout.dialog_updateversion, null);
        dialog = new AlertDialog.Builder(context, R.style.DialogStyleTop).create();
        Window window = dialog.getWindow();
        //去除外边框
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口宽度为充满全屏，高度为包裹内容
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //整体布局在底部，但是软键盘会遮盖
        window.setGravity(Gravity.BOTTOM);
        // Both views are cast to Button, so the layout's tv_commit and tv_cancel must be Buttons
        // or subclasses, or construction throws a ClassCastException.
        tv_commit = (Button) inflate.findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        tv_cancel = (Button) inflate.findViewById(R.id.tv_cancel);
        dialog.setView(inflate);
    }

    Button tv_commit;
    Button tv_cancel;

    @Override
    public void onClick(View view) {

    }
}
