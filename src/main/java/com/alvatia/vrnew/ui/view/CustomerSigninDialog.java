/*
 * A Dialog subclass built through a nested Builder. Callers set a title, content, confirm text,
 * optional cancel text and a listener, then call create(), which inflates a layout, fills it from
 * those values and wires both buttons. The Builder's fields are read only when create() runs, so
 * setters called afterwards do not change a dialog that was already created. Each button notifies
 * the listener if one is set and then dismisses the dialog.
 */
package com.alvatia.vrnew.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvatia.vrnew.R;

public class CustomerSigninDialog extends Dialog {
    public CustomerSigninDialog(Context context) {
        super(context);
    }

    public CustomerSigninDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CustomerSigninDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String tvCancel;
        private String content;
        private String btnText;
        private OnBtnClickListener onBtnClickListener = null;

        public Builder(Context context) {
            this.context = context;
        }

        public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
            this.onBtnClickListener = onBtnClickListener;
        }

        public void setTvCancel(String cancel) {
            tvCancel = cancel;
        }

        public void setTitle(String t) {
            title = t;
        }

        public void setContent(String c) {
            content = c;
        }

        public void setBtnText(String btn) {
            btnText = btn;
        }

        /**
         * Each call builds a new dialog with the SiginDialog theme, so calling create twice gives
         * two separate dialogs that share the same listener.
         */
        public CustomerSigninDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomerSigninDialog dialog = new CustomerSigninDialog(context, R.style.SiginDialog);
            View layout = inflater.inflate(R.layout.customer_dialog, null);
            // The layout is first added with wrap-content params. setContentView then installs the
            // same view as the window's content.
            dialog.addContentView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            //设置半透明的背景
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // A dimAmount of 0.8 darkens whatever lies behind the dialog to 80 percent, but only
            // once FLAG_DIM_BEHIND is added below.
            lp.dimAmount = 0.8f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            View dialogLine = layout.findViewById(R.id.dialog_line);
            //标题字段
            TextView tvTitle = (TextView) layout.findViewById(R.id.dialog_title);
            // A title or content that was never set is null here, and TextView shows it as empty
            // text.
            tvTitle.setText(title);

            //提示内容字段
            TextView tvContent = (TextView) layout.findViewById(R.id.dialog_content);
            tvContent.setText(content);

            //按钮指令字段
            TextView tvBtn = (TextView) layout.findViewById(R.id.dialog_btn);
            tvBtn.setText(btnText);
            // The listener is optional. Dismissal comes after the callback, so the callback runs
            // while the dialog is still showing.
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnClickListener != null) {
                        onBtnClickListener.onBtnClick(v);
                    }
                    dialog.dismiss();
                }
            });

            TextView btnCancel = (TextView) layout.findViewById(R.id.dialog_cancel);
            // TextUtils.isEmpty treats both null and "" as empty. If setTvCancel is never called,
            // the dialog has a single button, and the divider line is hidden with it so no
            // separator is left over.
            if (TextUtils.isEmpty(tvCancel)) {
                btnCancel.setVisibility(View.GONE);
                dialogLine.setVisibility(View.GONE);
            } else {
                btnCancel.setVisibility(View.VISIBLE);
                dialogLine.setVisibility(View.VISIBLE);
                btnCancel.setText(tvCancel);
            }
            // This listener is attached even when the button is GONE. A GONE view receives no
            // taps, so it only matters when cancel text was given.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnClickListener != null) {
                        onBtnClickListener.onBtnCancelClick(v);
                    }
                    dialog.dismiss();
                }
            });

            return dialog;
        }

        /**
         * <p> 按钮被点击时候的监听者
         */
        public interface OnBtnClickListener {
            /**
             * custom click
             *
             * @param v the button be clicked
             */
            void onBtnClick(View v);

            /**
             * cancel click
             *
             * @param v the button be clicked
             */
            void onBtnCancelClick(View v);
        }
    }
}
