/*
 * Links the detail and reward-record screens to live playback and coin spending. enterLive and
 * reportTask each build a fresh LiveManager and pass the work to it. Only enterLive reads the
 * activity stored by setActivity, so that setter has to run first for the manager to get a
 * context. createRechargeDialog only builds the dialog. reward posts through the app's shared
 * Volley queue and then adjusts the coin balance cached in SpUtils from the response.
 */
package com.alvatia.vrnew.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.activity.ChargeActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.view.CustomDialog;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.alvatia.vrnew.ui.view.reward.RewardDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情页和打赏记录里的小动作：进入直播间（经 LiveManager 取直播信息并选播放页）、上报金币任务、
 * 金币不足时的充值提示、用金币打赏。
 */
public class LiveEntryHelper {

    private static final String TAG = "LiveEntryHelper";
    private static final String BASE_URL = "https://api.newsapp.example/";

    /**
     * Read only by enterLive; createRechargeDialog and reward take their own Activity argument
     * instead.
     */
    private Activity activity;

    public LiveEntryHelper() {
    }

    /** enterLive 用它打开直播间 */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 取直播信息后打开对应的播放页（见 LiveManager.fetchLiveInfo），loadingDialog 在请求结束时关闭
     *
     * @param newsId 从新闻进入时的新闻 id，可为 null
     * @param from   入口类型（4 为打赏记录），只记在日志里
     */
    public void enterLive(String liveId, LoadingDialog loadingDialog, String newsId, int from) {
        Log.d(TAG, "enterLive " + liveId + " from " + from);
        LiveManager manager = new LiveManager();
        // Without a prior setActivity call, the manager is used without any context set.
        if (activity != null) {
            manager.setContext(activity);
        }
        manager.fetchLiveInfo(liveId, loadingDialog, newsId);
    }

    /** 上报完成的金币任务（task_id、次数、名称），成功后服务端给的金币数存进 SpUtils "user"/"amount" */
    public void reportTask(String userId, int count, String taskId, String taskName) {
        new LiveManager().submitTask(userId, count, taskId, taskName);
    }

    /** 金币不足的提示，确定后去充值页；调用方 show() */
    public CustomDialog createRechargeDialog(final Activity activity) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("金币余额不足，是否去充值？");
        builder.setPositiveText("去充值");
        builder.setNegativeText("取消");
        builder.setListener(new CustomDialog.Builder.ButtonClickListener() {
            @Override
            public void onPositiveClick(View v) {
                activity.startActivity(new Intent(activity, ChargeActivity.class));
            }

            @Override
            public void onNegativeClick(View v) {
            }
        });
        return builder.create();
    }

    /**
     * 用金币打赏一条新闻 / 视频（需登录）。成功后更新 SpUtils 里的金币余额并关闭打赏弹窗。
     *
     * @param liveId 打赏直播时的直播 id，打赏新闻时为 null
     * @param coins  打赏的金币数
     */
    public void reward(final Activity activity, String newsId, String liveId, final String coins, final RewardDialog dialog) {
        final String userId = SpUtils.getString(activity, "user", "userId");
        String token = SpUtils.getString(activity, "user", "token");
        // SpUtils returns "" for a missing key, so an empty userId means not logged in, and no
        // request is sent.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("请先登录");
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("hw_money", coins);
        // Each id is sent only when non-empty, so a news reward carries no live_id key at all.
        if (!TextUtils.isEmpty(newsId)) {
            params.put("news_id", newsId);
        }
        if (!TextUtils.isEmpty(liveId)) {
            params.put("live_id", liveId);
        }
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.rewardPath,
                TextUtils.isEmpty(token) ? null : token, params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optBoolean("Success")) {
                    String amount = SpUtils.getString(activity, "user", "amount");
                    try {
                        // The cached balance is reduced locally, not re-read from the server:
                        // amount "100" and coins "30" store "70". If either string is not a
                        // number, the old balance stays and only a log line is written, but the
                        // success toast still shows.
                        int left = Integer.parseInt(amount) - Integer.parseInt(coins);
                        SpUtils.putString(activity, "user", "amount", String.valueOf(left));
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "amount: " + amount);
                    }
                    ToastUtils.show("打赏成功");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    // On a server-side failure the dialog stays open, and the server's Message
                    // text is shown unchanged.
                    ToastUtils.show(response.optString("Message"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors show a fixed message and also leave the dialog open.
                ToastUtils.show("打赏失败");
            }
        }, BASE_URL);
        // Returns at once; the outcome arrives later in the listeners above, which Volley calls on
        // the main thread.
        App.getInstance().getRequestQueue().add(request);
    }
}
