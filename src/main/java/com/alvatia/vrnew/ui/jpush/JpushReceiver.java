/*
 * Handles JPush broadcasts. It stores the registration ID, logs message, notification, rich-push
 * and connection events, and turns a tapped notification into a screen. The tapped notification's
 * extra JSON becomes a NotificationBean. When the app is neither running nor in the foreground,
 * the bean is handed to WelcomeActivity. Otherwise an id of type "8" goes through loadLiveAndOpen,
 * and any other id goes through loadNewsAndOpen and then showNewsDetail. Both lookups post a
 * SignedJsonRequest on the App request queue and start an activity from the success callback, with
 * NEW_TASK set because a receiver context has no task of its own.
 */
package com.alvatia.vrnew.ui.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.model.TempEntity.NotificationBean;
import com.alvatia.vrnew.model.TempEntity.VideoDetailBean;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.activity.MyMessageActivity;
import com.alvatia.vrnew.ui.activity.NewsDetailsWebActivity;
import com.alvatia.vrnew.ui.activity.PopularityRankingActivity;
import com.alvatia.vrnew.ui.activity.SpecialWebActivity;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.activity.WelcomeActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.AppUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Overwritten by every opened notification. It is null when the extra JSON parses to nothing,
     * and that choice decides between routing the notification and the message-list fallback.
     */
    NotificationBean notificationBean;
    /**
     * Rebuilt from scratch by each loadLiveAndOpen call, so parameters from an earlier live never
     * carry over.
     */
    private LinkedHashMap<String, String> params;
    private String userId;
    /**
     * Only set when the live has no rever_url and its camera list is non-empty.
     */
    private String cameraUrl;
    /**
     * Holds the first camera's device type. The values 1 and 5 select the VR player.
     */
    private int deviceType;
    /**
     * Compared against both the running check and the foreground check when a notification is
     * opened.
     */
    private final String packageName = "com.alvatia.vrnew";
    static SoundPool soundPool = null;
    /**
     * Holds the last parsed live reply, which is also handed to App before the player starts.
     */
    private LiveInfoBean liveInfo;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Extras are read once here. The registration branch, the notification branches and
        // buildExtrasString all dereference them, so the broadcast must carry extras.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + buildExtrasString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // Persists the ID in preference group push_id under key registration_id.
            SpUtils.putString(context, "push_id", "registration_id", regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[JpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[JpushReceiver] 接收到推送下来的通知");
            // Read as an int, matching how buildExtrasString reads the same key.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

            Log.d(TAG, "[JpushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[JpushReceiver] 用户点击打开了通知");
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            notificationBean = JSON.parseObject(extra, NotificationBean.class);
           // Both checks must be false for the cold-start path. If the app is running or in the
           // foreground, the notification is routed directly in the else branch.
           if (!AppUtils.isAppRunning(context, packageName)&&!AppUtils.isAppInForeground(context, packageName)){

               Intent mainIntent = new Intent(context, WelcomeActivity.class);
               mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                       Intent.FLAG_ACTIVITY_CLEAR_TOP);
               if (null != notificationBean) {
                   Bundle mbundle = new Bundle();
                   // The bean travels as a Serializable inside a nested Bundle under the extra
                   // "bundle", so the receiving screen must unwrap both levels.
                   mbundle.putSerializable("notificationbean", notificationBean);
                   mainIntent.putExtra("bundle", mbundle);

                   context.startActivity(mainIntent);
               } else {

                   context.startActivity(mainIntent);
               }

            } else {
                if (null != notificationBean) {
                    // A bean that lacks either the id or the type opens nothing at all.
                    if (!TextUtils.isEmpty(notificationBean.getNew_id()) && !TextUtils.isEmpty(notificationBean.getNew_type())) {
                        // The type is compared as text. "8" selects a live, and any other
                        // non-empty value, such as "4", goes to the news lookup, whose reply picks
                        // the screen.
                        if ("8".equals(notificationBean.getNew_type())) {
                            loadLiveAndOpen(context, notificationBean.getNew_id());
                        } else {
                            loadNewsAndOpen(context, notificationBean.getNew_id());
                        }
                    }
                } else {
                    // With no bean, the user lands on the message list instead of a specific item.
                    Intent mainIntent = new Intent(context, MyMessageActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainIntent);
                }
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[JpushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[JpushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 直播
     */
    private void loadLiveAndOpen(final Context context, final String liveId) {
        // Fetches the live by id and opens the matching player. The token and user_id are only
        // added to the parameters when the stored values are non-empty. The token is passed to the
        // request as stored, so an empty token stays "" here, while loadNewsAndOpen turns it into
        // null.
        userId = SpUtils.getString(context, "user", "userId");
        params = new LinkedHashMap<>();
        params.put("live_id", liveId);
        String token = SpUtils.getString(context, "user", "token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(userId)){
            params.put("user_id",userId);
        }
        // POSTs to live/get-live-by-id against the base URL in the last argument. Both listeners
        // run later on the request queue's delivery, after onReceive has returned.
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "live/get-live-by-id", token, params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                liveInfo = JSON.parseObject(response.toString(), LiveInfoBean.class);
                // Without returnData nothing opens and no toast is shown, unlike the error path.
                if (liveInfo.getReturnData() != null) {
                    App.getInstance().setLiveInfo(liveInfo);
                    String live_id = liveInfo.getReturnData().getLive_id();//直播id
                    // Status must be numeric text. Integer.parseInt turns "1" into 1 and throws
                    // NumberFormatException on anything else.
                    int status = Integer.parseInt(liveInfo.getReturnData().getStatus());//直播状态
                    String chatroom_id = liveInfo.getReturnData().getChatroom_id();//聊天室id
                    int quiz_status = liveInfo.getReturnData().getQuiz_status();//问答按钮和竞猜按钮的状态
                    int news_status = liveInfo.getReturnData().getNews_status();//新闻按钮的状态
                    int is_props = liveInfo.getReturnData().getIs_props();//打赏
                    // Category is concatenated to a string and parsed back, so a value of 2
                    // becomes "2" and then 2 again.
                    int category = Integer.parseInt(liveInfo.getReturnData().getCategory()+"");
                    String image_url = liveInfo.getReturnData().getImage_url();
                    Intent intent;
                    // Source precedence for pullUrl: a non-empty rever_url first, then the first
                    // camera angle, then befor_start_url, and otherwise no pullUrl at all.
                    if (!TextUtils.isEmpty(liveInfo.getReturnData().getRever_url())) {
                        // rever_video_category 1 opens LiveActivity; any other value, including 0,
                        // opens VrLiveActivity.
                        if (liveInfo.getReturnData().getRever_video_category() == 1) {   //平面
                            intent = new Intent(context, LiveActivity.class);
                            intent.putExtra("targetId", chatroom_id);
                            intent.putExtra("liveid", live_id);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                            intent.putExtra("img", image_url);
                            intent.putExtra("is_props",is_props);
                        } else {  //VR
                            intent = new Intent(context, VrLiveActivity.class);
                            intent.putExtra("targetId", chatroom_id);
                            intent.putExtra("liveid", live_id);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("pullUrl", liveInfo.getReturnData().getRever_url());
                            intent.putExtra("img", image_url);
                            intent.putExtra("is_props",is_props);
                        }
                    } else if (liveInfo.getReturnData().getCameraAngleList()!=null&&
                            liveInfo.getReturnData().getCameraAngleList().size() != 0 ) {
                        // Only index 0 of the camera list is used, so later angles never affect
                        // which player opens.
                        cameraUrl = liveInfo.getReturnData().getCameraAngleList().get(0).getUrl();
                        deviceType = liveInfo.getReturnData().getCameraAngleList().get(0).getDevice_type();
                        // Device types 1 and 5 open VrLiveActivity. For example, a device type of
                        // 3 opens LiveActivity with the camera URL.
                        if (deviceType != 1 && deviceType != 5) {
                            intent = new Intent(context, LiveActivity.class);
                            intent.putExtra("targetId", chatroom_id);
                            intent.putExtra("liveid", live_id);
                            intent.putExtra("status", status);
                            intent.putExtra("pullUrl", cameraUrl);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("img", image_url);
                            intent.putExtra("is_props",is_props);
                        } else {
                            intent = new Intent(context, VrLiveActivity.class);
                            intent.putExtra("targetId", chatroom_id);
                            intent.putExtra("liveid", live_id);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("pullUrl", cameraUrl);
                            intent.putExtra("img", image_url);
                            intent.putExtra("is_props",is_props);
                        }
                    } else if (!TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())) {
                        // Uses the same rule as rever_url: befor_video_category 1 opens the flat
                        // player, and anything else opens the VR player.
                        if (liveInfo.getReturnData().getBefor_video_category() == 1) {    //平面
                            intent = new Intent(context, LiveActivity.class);
                            intent.putExtra("targetId", chatroom_id);
                            intent.putExtra("liveid", live_id);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                            intent.putExtra("img", image_url);
                            intent.putExtra("is_props",is_props);
                        } else {  //VR
                            intent = new Intent(context, VrLiveActivity.class);
                            intent.putExtra("targetId", chatroom_id);
                            intent.putExtra("liveid", live_id);
                            intent.putExtra("status", status);
                            intent.putExtra("quiz_status", quiz_status);
                            intent.putExtra("news_status", news_status);
                            intent.putExtra("pullUrl", liveInfo.getReturnData().getBefor_start_url());
                            intent.putExtra("img", image_url);
                            intent.putExtra("is_props",is_props);
                        }
                    } else {
                        // This is the last resort when no URL is known: LiveActivity starts with
                        // every extra except pullUrl.
                        intent = new Intent(context, LiveActivity.class);
                        intent.putExtra("targetId", chatroom_id);
                        intent.putExtra("liveid", live_id);
                        intent.putExtra("status", status);
                        intent.putExtra("quiz_status", quiz_status);
                        intent.putExtra("news_status", news_status);
                        intent.putExtra("img", image_url);
                        intent.putExtra("is_props",is_props);
                    }
                    // Added after the branches so that every path carries the category.
                    intent.putExtra("category",category);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            // A failed live request opens nothing and shows a toast to the user.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("访问错误", "" + error);
                ToastUtils.show("链接无效");
                Log.e("PUSH", "链接无效");
            }
        },"https://api.newsapp.example/");
        App.getInstance().getRequestQueue().add(request);

    }

    // 拼接所有的 intent extra 数据
    private static String buildExtrasString(Bundle bundle) {
        // Reads the two non-string JPush keys with typed getters and every other key with
        // getString, producing one "key:..., value:..." line per entry. The bundle must be
        // non-null because keySet is called on it directly.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    public void loadNewsAndOpen(final Context context, String newId) {
        // Looks up a news item by id and opens its detail screen. Preferences are read through
        // App.getAppContext() rather than the context argument.
        Map<String, String> param = new HashMap<>();
        param.put("id", newId);
        String user_id = SpUtils.getString(App.getAppContext(), "user", "userId");
        String token = SpUtils.getString(App.getAppContext(), "user", "token");
        // An empty stored token becomes null, so the request receives null instead of "".
        if (TextUtils.isEmpty(token)) {
            token = null;
        }
        if (!TextUtils.isEmpty(user_id)) {
            param.put("user_id", user_id);
        }
        // POSTs to information/new-info. On success the reply decides the screen in
        // showNewsDetail.
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "information/new-info", token, param, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                VideoDetailBean bean = JSON.parseObject(response.toString(), VideoDetailBean.class);
                // Both the success flag and returnData are required. Otherwise the server's
                // message is only logged and nothing opens.
                if (bean.isSuccess() && bean.getReturnData() != null) {

                    // An empty news_id logs "链接无效" and opens nothing, without a toast.
                    if (!TextUtils.isEmpty(bean.getReturnData().getNews_id())){
                      // The application context is used, which works because showNewsDetail sets
                      // FLAG_ACTIVITY_NEW_TASK.
                      showNewsDetail(App.getAppContext(), bean);
                    }else {
                        Log.e("PUSH", "链接无效");
                    }

                } else {
                    Log.e("PUSH",bean.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("访问错误", "" + error);
                // A network failure on the news lookup shows a toast. The live lookup gives the
                // same feedback.
                ToastUtils.show("链接无效");
                Log.e("PUSH", "链接无效");

            }
        },"https://api.newsapp.example/");
        App.getInstance().getRequestQueue().add(request);
    }

    /**
     * Chooses the detail screen from the reply. Reference type "5" wins over everything; after
     * that, type "4" opens video, "3" opens the special page, and anything else opens the plain
     * web page.
     */
    public void showNewsDetail(Context context, VideoDetailBean bean) {
        String type = bean.getReturnData().getType();
        // Concatenation turns the id into a String, whether the server sent it as a number or as
        // text.
        String newId = bean.getReturnData().getNews_id() + "";
        Intent intent = new Intent();

        // 判定新闻类型
        if ("5".equals(bean.getReturnData().getReference_type())){
            // The ranking screen opens in "guessing" mode, and the news type is not consulted at
            // all on this path.
            intent.setClass(context,PopularityRankingActivity.class);
            intent.putExtra("type","guessing");
            intent.putExtra("shareTitle",bean.getReturnData().getTitle());
            intent.putExtra("img",bean.getReturnData().getCover_image());
            intent.putExtra("newsId",bean.getReturnData().getNews_id()+"");
            intent.putExtra("description",bean.getReturnData().getNews_abstract());
        } else if ("4".equals(type)) {    //视频新闻详情页
            intent.setClass(context, VideoDetailActivity.class);
            intent.putExtra("id", newId + "");
            intent.putExtra("newsTitle", bean.getReturnData().getTitle());
            intent.putExtra("img", bean.getReturnData().getCover_image());
            // The "title" extra carries the news id; the real title travels as newsTitle.
            intent.putExtra("title", newId + "");
            // Category is sent as a string under isVrPlayer, so the video screen receives, for
            // example, "1" rather than 1.
            intent.putExtra("isVrPlayer", bean.getReturnData().getCategory() + "");
        } else if (type.equals("3")) {   //专题新闻详情页
            // "4".equals tolerates a null type, but type.equals here and below needs a non-null
            // type once it is not "4".
            intent.setClass(context, SpecialWebActivity.class);
            intent.putExtra("id", newId + "");
            intent.putExtra("newsTitle", bean.getReturnData().getTitle());
            intent.putExtra("img", bean.getReturnData().getCover_image());
        } else {    //普通新闻详情页
            intent.setClass(context, NewsDetailsWebActivity.class);
            intent.putExtra("id", newId + "");
            intent.putExtra("newsTitle", bean.getReturnData().getTitle());
            intent.putExtra("img", bean.getReturnData().getCover_image());
            // Only type "5" adds the images marker and the source fields. Other types, such as
            // "1", get just the id, title and image.
            if (type.equals("5")) {
                intent.putExtra("images", "images");
                intent.putExtra("sourceName", bean.getReturnData().getSource_name());
                intent.putExtra("sourceId", bean.getReturnData().getSource_id() + "");
            }
        }
        // Needed because the context is not an activity. CLEAR_TOP also brings an existing
        // instance of the screen forward instead of stacking a copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
