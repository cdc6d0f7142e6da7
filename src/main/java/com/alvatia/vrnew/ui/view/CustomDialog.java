/*
 * Builds a themed message dialog with a title, a message, a confirm button and an optional cancel
 * button, through the nested Builder. The setters only store values in Builder fields. build
 * inflates the layout, dims the background, copies the stored text onto the views, and wires both
 * buttons to call the optional listener and then dismiss. Several setters, and create, are
 * alternate names that delegate to the main ones. Values are read only inside build, so setters
 * called afterwards do not change a dialog already returned.
 */
package com.alvatia.vrnew.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvatia.vrnew.R;

/**
 * Package：com.alvatia.vrnew.ui.view
 * Des: 自定义提示对话框
 */

public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int theme){
        super(context,theme);
    }

    public static class Builder {
        private Context context;//上下文
        private String title;  //dialog标题
        private String content;//dialog内容
        private String buttonText; //dialog按钮文本
        private String cancelText; //取消按钮文本
        private int cancelColor;  //取消按钮文本颜色
        /**
         * This flag separates an explicit color from the default 0, so the cancel text color is
         * overridden only after setCancelColor. setCancelColor(0) is still applied.
         */
        private boolean cancelColorSet = false;
        private ButtonClickListener listener = null; //监听器

        /**
         * 构造函数
         * @param context
         */
        public Builder(Context context){
            this.context=context;
        }

        //设置点击事件监听器
        public void setListener(ButtonClickListener listener){
            this.listener = listener;
        }

        public interface ButtonClickListener{
            public void onPositiveClick(View v);
            public void onNegativeClick(View v);
        }

        /**
         * 设置取消按钮的字体颜色
         * @param cancelColor
         */
        public void setCancelColor(int cancelColor){
            this.cancelColor = cancelColor;
            this.cancelColorSet = true;
        }

        /**
         * 设置取消按钮文本内容
         * @param cancelText
         */
        public void setCancelText(String cancelText){
            this.cancelText = cancelText;
        }

        /**
         * dialog对话框标题
         * @param title
         */
        public void setTitle(String title){
            this.title=title;
        }

        /**
         * dialog对话框内容
         * @param content
         */
        public void setContent(String content){
            this.content=content;
        }

        /**
         * 对话框按钮的文本内容
         * @param buttonText
         */
        public void setButtonText(String buttonText){
            this.buttonText = buttonText;
        }

        // 同一组设置的另一套名字
        public void setMessage(String content){
            setContent(content);
        }

        public void setPositiveText(String buttonText){
            setButtonText(buttonText);
        }

        public void setNegativeText(String cancelText){
            setCancelText(cancelText);
        }

        public void setColor(int cancelColor){
            setCancelColor(cancelColor);
        }

        public void setOnButtonClickListener(ButtonClickListener listener){
            setListener(listener);
        }

        public CustomDialog create(){
            return build();
        }

        public CustomDialog build(){
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //实例化一个可定制的dialog
            final CustomDialog dialog = new CustomDialog(context, R.style.SiginDialog);
            View layout = inflater.inflate(R.layout.customer_dialog, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            //设置背景变暗
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // A dim amount of 0.8 plus FLAG_DIM_BEHIND darkens the screen behind the dialog.
            layoutParams.dimAmount = 0.8f;//0.0f是不变暗，1.0f是完全变暗
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            View line = layout.findViewById(R.id.dialog_line);
            //设置dialog标题
            TextView titleview = (TextView) layout.findViewById(R.id.dialog_title);
            // Title, content and button text that were never set stay null, and a TextView shows
            // null as empty text.
            titleview.setText(title);
            //设置dialog内容
            TextView contentview = (TextView) layout.findViewById(R.id.dialog_content);
            contentview.setText(content);
            //设置确定按钮文本
            TextView ok = (TextView) layout.findViewById(R.id.dialog_btn);
            ok.setText(buttonText);
            // The listener is optional and checked for null. The dialog is dismissed after the
            // callback either way.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onPositiveClick(v);
                    dialog.dismiss();
                }
            });
            //设置取消按钮文本
            TextView concel = (TextView) layout.findViewById(R.id.dialog_cancel);
            // Applied only when a color was set explicitly, so otherwise the layout's own color
            // stays.
            if (cancelColorSet)
                concel.setTextColor(cancelColor);
            // Null or empty cancel text hides both the cancel button and the divider line, which
            // leaves a single-button dialog. Any other text shows both.
            if (TextUtils.isEmpty(cancelText)){
                concel.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                concel.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                concel.setText(cancelText);
            }
            // The handler is attached even when the button is hidden, but it can only be tapped
            // when the button is visible.
            concel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onNegativeClick(v);
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }

}
