/*
 * Shows a full-width delete confirmation sheet at the bottom of the screen, with a confirm text
 * and a cancel area. Each click in onClick dismisses first, and only the confirm view then calls
 * the listener's onConfirm.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.vrnew.R;

public class ConfirmDeleteDialog implements View.OnClickListener {
    public interface OnConfirmListener{
        void onConfirm();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
    private OnConfirmListener listener;
    android.support.v7.app.AlertDialog dialog;
    private Context context;
    View contentView;
    TextView confirmView;
    LinearLayout cancelView;
    public ConfirmDeleteDialog(Context context){
        this.context=context;
        contentView=View.inflate(context, R.layout.com_popdel,null);
        dialog = (new android.support.v7.app.AlertDialog.Builder(context,R.style.DialogStyleTop)).create();
        confirmView=(TextView) contentView.findViewById(R.id.tv_confirm_del);
        confirmView.setOnClickListener(this);
        cancelView=(LinearLayout) contentView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        Window window=dialog.getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        // Full width and content height, together with bottom gravity, make the dialog sit as a
        // sheet along the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.setView(contentView);
    }
    public void show(){
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the check closes the dialog for both cancel and confirm. The listener
        // must be set before confirm is tapped.
        dialog.dismiss();
        if (v==confirmView){
            listener.onConfirm();
        }
    }
}
