/*
 * Sends signed Volley requests for two jobs: one reports a completed task and stores the returned
 * amount, the other fetches a live room by id and opens a player screen for it. Both requests read
 * the token through SpUtils using the instance's context, which is the app context unless
 * setContext replaced it. The live fetch dismisses the optional loading dialog on either reply and
 * keeps the parsed result in the liveInfo field and on App. It then picks LiveActivity or
 * VrLiveActivity and a pull URL from the returned data.
 */
package com.alvatia.vrnew.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.model.TempEntity.SigninBean;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.view.LoadingDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveManager {

    /**
     * liveInfo, params and userId are replaced on every fetchLiveInfo call, so one instance holds
     * only the latest request's data.
     */
    LiveInfoBean liveInfo;
    LinkedHashMap<String, String> params;
    String userId;
    /**
     * Context used for SpUtils reads and writes and for starting the player activity.
     */
    Context context;

    /**
     * The listeners read this field when the reply arrives, so a context set after a request was
     * queued is the one used to start the activity.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public LiveManager() {
        context = App.getAppContext();

    }

    /**
     * operate is always sent as "1", and operate_cnt goes as its decimal string, so 5 becomes "5".
     */
    public void submitTask(String user_id, final int operate_cnt, final String task_id, String operate_name) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", user_id);
        map.put("operate_cnt", operate_cnt + "");
        map.put("operate", "1");
        map.put("operate_name", operate_name);
        map.put("task_id", task_id);
        String token = SpUtils.getString(context, "user", "token");

        // The token goes into the request even when it is empty, and it is not added to the body
        // map.
        SignedJsonRequest request = new SignedJsonRequest(
                Request.Method.POST,
                ApiPaths.addAmountPath,
                token,
                map,
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TAG", response.toString());
                        SigninBean signinBean = JSON.parseObject(response.toString(), SigninBean.class);
                        // Only a successful reply updates the stored amount. A failure flag or a
                        // network error leaves it as it was, and the error listener only logs.
                        if (signinBean.isSuccess()) {
                            // The amount is written in its string form under "user" and "amount".
                            String amount = signinBean.getReturnData().getAmount() + "";
                            SpUtils.putString(context, "user", "amount", amount);
                            Log.e("getAmount", task_id + "获得" + operate_cnt + "金币");
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.getMessage() != null) {
                            Log.e("TAG", error.getMessage());
                        }

                    }


                },
                "https://new.api.newsapp.example/"
        );
        App.getInstance().getRequestQueue().add(request);
    }

    /**
     * newsId is optional and forwarded only when non-empty; pd may be null.
     */
    public void fetchLiveInfo(final String live_id, final LoadingDialog pd, final String newsId) {
        this.userId = SpUtils.getString(context, "user", "userId");
        // A LinkedHashMap iterates in insertion order, so the parameters come out as live_id, then
        // token, then user_id.
        params = new LinkedHashMap<>();
        params.put("live_id", live_id);
        String token = SpUtils.getString(context, "user", "token");
        // token and user_id are added only when non-empty, while live_id is always present.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        SignedJsonRequest request = new SignedJsonRequest(
                Request.Method.POST,
                "live/get-live-by-id",
                token,
                params,
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog closes before parsing, so it is gone even if the reply has no
                        // data and no screen opens.
                        if (pd != null) {
                            pd.dismiss();
                        }
                        Log.e("TAG", response.toString());
                        // The parsed bean is kept in the liveInfo field and read back below for
                        // every extra.
                        liveInfo = JSON.parseObject(response.toString(), LiveInfoBean.class);
                        // A reply without return data ends here silently: nothing is stored on App
                        // and no activity starts.
                        if (liveInfo.getReturnData() == null) {
                            return;
                        }
                        // The bean is stored on App before the intent is built, so it is set by
                        // the time the chosen activity starts.
                        App.getInstance().setLiveInfo(liveInfo);

                        String liveid = liveInfo.getReturnData().getLive_id();
                        // Appending "" turns whatever getStatus returns into a string before
                        // parsing; a non-numeric value would throw NumberFormatException here, as
                        // would category below.
                        int status = Integer.parseInt(liveInfo.getReturnData().getStatus() + "");
                        String targetId = liveInfo.getReturnData().getChatroom_id();
                        int is_subscribe = liveInfo.getReturnData().getIs_subscribe();
                        int quiz_status = liveInfo.getReturnData().getQuiz_status();
                        int news_status = liveInfo.getReturnData().getNews_status();
                        int is_props = liveInfo.getReturnData().getIs_props();
                        int category = Integer.parseInt(liveInfo.getReturnData().getCategory() + "");
                        String imgurl = liveInfo.getReturnData().getImage_url();
                        Intent intent;
                        // Source order: a non-empty getRever_url wins, then the first camera
                        // angle, then getBefor_start_url. With none of them, LiveActivity opens
                        // without a pullUrl extra.
                        if (!TextUtils.isEmpty(liveInfo.getReturnData().getRever_url())) {
                            // Category 1 plays in LiveActivity; any other value, including 0,
                            // opens VrLiveActivity with the same extras.
                            if (liveInfo.getReturnData().getRever_video_category() == 1) {
                                intent = new Intent(context, LiveActivity.class);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("liveid", liveid);
                                intent.putExtra("status", status);
                                intent.putExtra("quiz_status", quiz_status);
                                intent.putExtra("news_status", news_status);
                                intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                                intent.putExtra("is_subscribe", is_subscribe);
                                intent.putExtra("img", imgurl);
                                intent.putExtra("is_props", is_props);
                            } else {
                                intent = new Intent(context, VrLiveActivity.class);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("liveid", liveid);
                                intent.putExtra("status", status);
                                intent.putExtra("quiz_status", quiz_status);
                                intent.putExtra("news_status", news_status);
                                intent.putExtra("is_subscribe", is_subscribe);
                                intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                                intent.putExtra("img", imgurl);
                                intent.putExtra("is_props", is_props);
                            }

                        } else if (liveInfo.getReturnData().getCameraAngleList() != null && liveInfo.getReturnData().getCameraAngleList().size() != 0) {
                            // Only the first entry of the camera list is used; null and empty
                            // lists both fall through to the next check.
                            String url = liveInfo.getReturnData().getCameraAngleList().get(0).getUrl();
                            int device = liveInfo.getReturnData().getCameraAngleList().get(0).getDevice_type();
                            // Device types 1 and 5 open VrLiveActivity and every other type opens
                            // LiveActivity, the reverse of how the video-category checks route.
                            // Example: an empty rever_url and a first angle of {device_type 5, url
                            // U} give VrLiveActivity with pullUrl U.
                            if (device == 1 || device == 5) {
                                intent = new Intent(context, VrLiveActivity.class);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("liveid", liveid);
                                intent.putExtra("status", status);
                                intent.putExtra("quiz_status", quiz_status);
                                intent.putExtra("news_status", news_status);
                                intent.putExtra("pullUrl", url);
                                intent.putExtra("is_subscribe", is_subscribe);
                                intent.putExtra("img", imgurl);
                                intent.putExtra("is_props", is_props);
                            } else {
                                intent = new Intent(context, LiveActivity.class);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("liveid", liveid);
                                intent.putExtra("status", status);
                                intent.putExtra("quiz_status", quiz_status);
                                intent.putExtra("news_status", news_status);
                                intent.putExtra("pullUrl", url);
                                intent.putExtra("is_subscribe", is_subscribe);
                                intent.putExtra("img", imgurl);
                                intent.putExtra("is_props", is_props);

                            }
                        } else if (!TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())) {
                            // Same routing as the rever branch: category 1 goes to LiveActivity
                            // and anything else to VrLiveActivity.
                            if (liveInfo.getReturnData().getBefor_video_category() == 1) {
                                intent = new Intent(context, LiveActivity.class);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("liveid", liveid);
                                intent.putExtra("status", status);
                                intent.putExtra("quiz_status", quiz_status);
                                intent.putExtra("news_status", news_status);
                                intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                                intent.putExtra("is_subscribe", is_subscribe);
                                intent.putExtra("img", imgurl);
                                intent.putExtra("is_props", is_props);
                            } else {
                                intent = new Intent(context, VrLiveActivity.class);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("liveid", liveid);
                                intent.putExtra("status", status);
                                intent.putExtra("quiz_status", quiz_status);
                                intent.putExtra("news_status", news_status);
                                intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                                intent.putExtra("is_subscribe", is_subscribe);
                                intent.putExtra("img", imgurl);
                                intent.putExtra("is_props", is_props);
                            }


                        } else {
                            // This is the fallback when no stream address is known: the same
                            // extras minus pullUrl.
                            intent = new Intent(context, LiveActivity.class);
                            intent.putExtra("targetId", targetId);
                            intent.putExtra("liveid", liveid);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("is_subscribe", is_subscribe);
                            intent.putExtra("img", imgurl);
                            intent.putExtra("is_props", is_props);

                        }

                        // category and, when non-empty, newsId are added for every branch after
                        // the intent is chosen.
                        intent.putExtra("category", category);
                        if (!TextUtils.isEmpty(newsId)) {
                            intent.putExtra("newsId", newsId);
                        }
                        context.startActivity(intent);

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only the dialog is dismissed; no screen opens and
                        // liveInfo keeps its previous value.
                        if (pd != null) {
                            pd.dismiss();
                        }


                    }


                },
                "https://new.api.newsapp.example/"
        );
        App.getInstance().getRequestQueue().add(request);
    }
}
