/*
 * Broadcast receiver that reacts to connectivity changes by reading the Wi-Fi and mobile network
 * states, choosing a status text from their combination and showing it as a toast. The Message
 * object only carries a code and that text within onReceive; no handler receives it.
 */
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
    /**
     * Overwritten on every connectivity broadcast, and set to null when the device lacks that
     * network type.
     */
    NetworkInfo.State wifiState = null;
    NetworkInfo.State mobileState = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only obj is read later; what is set but not used in this method.
        Message message = new Message();
        HomeFragment homeFragment = new HomeFragment();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            /*
            获取手机的连接服务管理器，这里是连接管理器类
             */
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // devices without one of these network types return null here
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            wifiState = wifiInfo == null ? null : wifiInfo.getState();
            mobileState = mobileInfo == null ? null : mobileInfo.getState();
            // Each branch requires both states to be known; for example, Wi-Fi DISCONNECTED and
            // mobile CONNECTED takes this first branch with what = 1.
            if (wifiState != null && mobileState != null
                    && NetworkInfo.State.CONNECTED != wifiState
                    && NetworkInfo.State.CONNECTED == mobileState) {
                message.what = 1;
                message.obj = "网络连接成功";

            } else if (wifiState != null && mobileState != null
                    && NetworkInfo.State.CONNECTED == wifiState
                    && NetworkInfo.State.CONNECTED != mobileState) {
                // Reached when Wi-Fi is CONNECTED and mobile is not.
                message.what = 1;
                message.obj = "无线网络连接成功！";

            } else if (wifiState != null && mobileState != null
                    && NetworkInfo.State.CONNECTED != wifiState
                    && NetworkInfo.State.CONNECTED != mobileState) {
                // Neither network is connected, so the code is 2. If both are CONNECTED, no branch
                // matches and obj stays null.
                message.what = 2;
                message.obj = "当前手机无网络连接可用";
            }

        }
        // obj is null for other actions, for a null state, or when both networks are connected,
        // and then no toast is shown.
        if (message.obj != null) {
            ToastUtils.show(context, (String) message.obj);
        }

    }


}
