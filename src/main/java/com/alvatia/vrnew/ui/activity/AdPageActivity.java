/*
 * Shows a full-screen ad page for three seconds, then opens the main activity and finishes. A
 * notification object passed in the launch intent is forwarded to the main activity inside a
 * bundle stored under the "bundle" extra. initData and the handler are linked only by a delayed
 * message with what 1, and onDestroy removes that message so a page closed early does not launch
 * the main activity.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.NotificationBean;
import com.alvatia.vrnew.ui.MainActivity;
import com.alvatia.vrnew.ui.base.BActivity;

/**
 * 广告介绍页
 */
public class AdPageActivity extends BActivity {

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Intent intent=new Intent(AdPageActivity.this, MainActivity.class);
                // Without a notification the intent carries no "bundle" extra, so the receiving
                // activity has to cope with it being absent.
                if(notificationBean!=null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("notificationbean", notificationBean);
                    intent.putExtra("bundle",bundle);
                }
                startActivity(intent);
                finish();
            }
        }
    };

    NotificationBean notificationBean;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_adpage);

        // Null when the launch intent has no "notificationbean" extra.
        notificationBean= (NotificationBean) this.getIntent().getSerializableExtra("notificationbean");
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending launch so a page closed before three seconds does not start the main
        // activity.
        handler.removeMessages(1);
        super.onDestroy();
    }
}
