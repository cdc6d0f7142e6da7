package com.alvatia.vrnew.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.alvatia.vrnew.ui.fragment.HomeFragment;
import com.alvatia.vrnew.ui.utils.ToastUtils;

public class BroadCastDemo extends BroadcastReceiver {
    NetworkInfo.State mobileState = null;
    NetworkInfo.State wifiState = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Message message = new Message();
        HomeFragment homeFragment = new HomeFragment();
        // Any other action leaves message with what 0 and obj null.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            /*
            获取手机的连接服务管理器，这里是连接管理器类
             */
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // devices without one of these network types return null here
            NetworkInfo mobileInfo = cm.getNetworkInfo(1);
            // Type 1 is TYPE_WIFI and type 0 is TYPE_MOBILE, so mobileInfo holds the Wi-Fi network
            // and wifiInfo the mobile one.
            NetworkInfo wifiInfo = cm.getNetworkInfo(0);
            mobileState = mobileInfo == null ? null : mobileInfo.getState();
            wifiState = wifiInfo == null ? null : wifiInfo.getState();
            // Every branch needs both states non-null. When both are connected, no branch matches
            // and what stays 0.
            if (mobileState != null && wifiState != null
                    && NetworkInfo.State.CONNECTED != mobileState
                    && NetworkInfo.State.CONNECTED == wifiState) {
                // what 1 means a connection is up, and obj carries the text to show.
                message.what = 1;
                message.obj = "网络连接成功";

            } else if (mobileState != null && wifiState != null
                    && NetworkInfo.State.CONNECTED == mobileState
                    && NetworkInfo.State.CONNECTED != wifiState) {
                message.what = 1;
                message.obj = "无线网络连接成功！";

            } else if (mobileState != null && wifiState != null
                    && NetworkInfo.State.CONNECTED != mobileState
                    && NetworkInfo.State.CONNECTED != wifiState) {
                // what 2 means neither network is connected.
                message.what = 2;
                message.obj = "当前手机无网络连接可用";
            }

        }
        if (message.obj != null) {
            ToastUtils.show(context, (String) message.obj);
        }

    }


}
