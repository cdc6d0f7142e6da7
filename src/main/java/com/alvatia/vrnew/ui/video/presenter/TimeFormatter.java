/*
 * Built on VideoBasePresenter, whose view and isViewAttached are used throughout. Each network
 * action builds a parameter map and calls the private send. send signs a POST with the stored
 * token, queues it on the app-wide request queue, and supplies a log-and-toast error listener when
 * none is given. Results reach the view only while it is attached. loadDetail must run before
 * onDetailLoaded and shareTo, since it stores the detail and news id they read. formatTime uses no
 * state and needs no attached view.
 */
package com.alvatia.vrnew.ui.video.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.CommentListEntity;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.video.VideoBasePresenter;
import com.alvatia.vrnew.ui.video.contract.VideoDetailView;
import com.alvatia.vrnew.ui.video.entity.VideoDetailEntity;
import com.alvatia.vrnew.ui.video.utils.LoginUtil;
import com.alvatia.vrnew.ui.view.ShareDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renbelor.player.UVMediaPlayer;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import org.json.JSONObject;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;

/**
 * VR 视频详情页（VrDetailActivity）的 presenter：加载详情和评论、发表评论、收藏、点赞、分享、
 * 播放设置，以及把毫秒格式化成播放时间（VrListFragment 也单独用它格式化时间）。
 */
public class TimeFormatter extends VideoBasePresenter<VideoDetailView> {

    private static final String TAG = "TimeFormatter";
    /**
     * Passed to every SignedJsonRequest together with the relative path.
     */
    private static final String BASE_URL = "https://new.api.media.example/";
    /** 每页评论数 */
    private static final int COMMENT_PAGE_SIZE = 10;

    /**
     * The last parsed detail, written only by loadDetail after a response with Success true. It
     * stays null until such a response arrives.
     */
    private VideoDetailEntity detail;
    /**
     * Stored before the request is sent, so shareTo can build the link even if the detail request
     * fails.
     */
    private String newsId;
    /** 当前打开的播放设置弹窗，转屏时关闭 */
    private AlertDialog settingsDialog;

    public TimeFormatter() {
    }

    /**
     * 毫秒转播放时间：不足一小时为 mm:ss，否则 h:mm:ss，例如 65000 → "01:05"
     */
    public String formatTime(int timeMs, Formatter formatter, StringBuilder builder) {
        // Integer division drops the milliseconds. For example, 3725999 ms gives 3725 s, that is 1
        // h, 2 min and 5 s, or "1:02:05". Minutes are taken modulo 60; hours are not bounded.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Clearing the builder only resets the output when the Formatter writes into this same
        // builder. With any other target, text from earlier calls stays in the returned string.
        builder.setLength(0);
        // Hours are unpadded while minutes and seconds have two digits, so 59:59 is followed by
        // 1:00:00.
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 请求视频详情，结果交给 showVideoDetail
     */
    public void loadDetail(String newsId) {
        this.newsId = newsId;
        Map<String, String> params = new HashMap<String, String>();
        // "" + newsId turns a null id into the text "null" instead of a null map value.
        params.put("id", "" + newsId);
        String userId = LoginUtil.getUserId();
        // user_id is sent only for a logged-in user; anonymous requests go out without it.
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        send("information/new-info", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On Success false the server message is shown, and the view is told the
                // environment cannot be created, which closes the page.
                if (!response.optBoolean("Success")) {
                    ToastUtils.show(response.optString("Message"));
                    if (isViewAttached()) {
                        view.handleEnvResult(false);
                    }
                    return;
                }
                // The whole response is parsed into the entity. The view gets it only when
                // ReturnData is present; otherwise the screen receives no call.
                detail = JSON.parseObject(response.toString(), VideoDetailEntity.class);
                if (isViewAttached() && detail != null && detail.getReturnData() != null) {
                    view.showVideoDetail(detail);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only logs and toasts. handleEnvResult is not called on this
                // path.
                Log.d(TAG, "" + error);
                ToastUtils.show("网络错误");
            }
        });
    }

    /**
     * 详情显示后调用：有播放地址时让页面创建播放环境，没有时页面关闭
     */
    public void onDetailLoaded() {
        if (!isViewAttached()) {
            return;
        }
        // Requires the detail, its ReturnData and a non-empty video_url. For example, a video_url
        // of "" gives false, a toast, and handleEnvResult(false).
        boolean playable = detail != null && detail.getReturnData() != null
                && !TextUtils.isEmpty(detail.getReturnData().getVideo_url());
        if (!playable) {
            ToastUtils.show("视频地址无效");
        }
        view.handleEnvResult(playable);
    }

    /**
     * 请求一页评论，结果交给 showComments
     */
    public void loadComments(int page, String newsId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("news_id", "" + newsId);
        params.put("page", "" + page);
        // Each request asks for 10 comments. page is passed as given, and submitComment reloads
        // page 1.
        params.put("count", "" + COMMENT_PAGE_SIZE);
        String userId = LoginUtil.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        send(ApiPaths.commentListPath, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // There is no Success check here: whatever parses goes to showComments. Failures
                // are only logged, with no toast.
                CommentListEntity entity = JSON.parseObject(response.toString(), CommentListEntity.class);
                if (isViewAttached() && entity != null) {
                    view.showComments(entity);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "" + error);
            }
        });
    }

    /**
     * 发表评论（需登录），成功后重新加载第一页评论
     */
    public void submitComment(String content, final String newsId) {
        // The login check comes first, so a logged-out user gets no empty-content toast and
        // nothing is sent.
        if (!isViewAttached() || !LoginUtil.isLogin(view.getActivity(), 2)) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("内容不许为空!");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("news_id", "" + newsId);
        params.put("content", content);
        params.put("user_id", LoginUtil.getUserId());
        // Passing null as the error listener makes send use its default log-and-toast listener.
        send(ApiPaths.commentAddPath, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optBoolean("Success")) {
                    ToastUtils.show("评论成功");
                    // Reloading page 1 with the same newsId lets the new comment appear in the
                    // next showComments result.
                    loadComments(1, newsId);
                } else {
                    ToastUtils.show(response.optString("Message"));
                }
            }
        }, null);
    }

    /**
     * 收藏（type 2 为视频），成功后图标变为已收藏并记下 collect_id
     */
    public void addCollect(String newsId, final ImageView collectView, final VideoDetailEntity.ReturnDataBean bean) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("news_id", "" + newsId);
        params.put("user_id", LoginUtil.getUserId());
        params.put("type", "2");
        send(ApiPaths.collectAddPath, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optBoolean("Success")) {
                    bean.setUser_is_collect("1");
                    // The ReturnData string becomes the collect_id that cancelCollect later sends.
                    // The bean and icon are updated together, so the next tap sees the collected
                    // state.
                    bean.setCollect_id(response.optString("ReturnData"));
                    collectView.setImageResource(R.mipmap.vr_shoucang2);
                    ToastUtils.show("收藏成功");
                } else {
                    ToastUtils.show(response.optString("Message"));
                }
            }
        }, null);
    }

    /**
     * 取消收藏，成功后图标变回未收藏
     */
    public void cancelCollect(final ImageView collectView, String collectId, final VideoDetailEntity.ReturnDataBean bean) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("collect_id", "" + collectId);
        params.put("user_id", LoginUtil.getUserId());
        send(ApiPaths.collectDelPath, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optBoolean("Success")) {
                    // Mirrors addCollect: the flag goes to "0" and collect_id to null, so the bean
                    // reads as not collected again.
                    bean.setUser_is_collect("0");
                    bean.setCollect_id(null);
                    collectView.setImageResource(R.mipmap.vr_shoucang);
                    ToastUtils.show("取消收藏");
                } else {
                    ToastUtils.show(response.optString("Message"));
                }
            }
        }, null);
    }

    /**
     * 点赞 / 取消点赞（需登录），按服务端结果切换图标
     */
    public void praise(String newsId, final VideoDetailEntity videoDetail, final ImageView praiseView) {
        if (!isViewAttached() || !LoginUtil.isLogin(view.getActivity(), 2)) {
            return;
        }
        // The request asks for the opposite of the current state, and on success that same
        // opposite is stored. For example, user_is_praise "1" sends praised_status "0", stores "0"
        // and shows vr_zan. Any value other than "1" counts as not praised.
        final boolean praised = "1".equals(videoDetail.getReturnData().getUser_is_praise());
        Map<String, String> params = new HashMap<String, String>();
        params.put("news_id", "" + newsId);
        params.put("news_type", "1");
        params.put("token", SpUtils.getString(App.getAppContext(), "user", "token"));
        params.put("praised_status", praised ? "0" : "1");
        send(ApiPaths.praisePath, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optBoolean("Success")) {
                    videoDetail.getReturnData().setUser_is_praise(praised ? "0" : "1");
                    praiseView.setImageResource(praised ? R.mipmap.vr_zan : R.mipmap.vr_zan2);
                } else {
                    ToastUtils.show(response.optString("Message"));
                }
            }
        }, null);
    }

    /**
     * 展开简介：在弹窗里显示完整的简介文字
     */
    public void expandAbstract(String newsAbstract) {
        // A detached view or an empty abstract shows no dialog.
        if (!isViewAttached() || TextUtils.isEmpty(newsAbstract)) {
            return;
        }
        new AlertDialog.Builder(view.getActivity())
                .setTitle("简介")
                .setMessage(newsAbstract)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 分享：弹出分享面板，选中平台后分享视频页链接
     */
    public void share(final VideoDetailEntity videoDetail) {
        if (!isViewAttached()) {
            return;
        }
        final Activity activity = view.getActivity();
        // The SDK is initialised with the activity on each share, before the dialog is built.
        ShareSDK.initSDK(activity);
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setListener(new ShareDialog.OnShareListener() {
            @Override
            public void onWechatShare() {
                shareTo(Wechat.NAME, videoDetail);
            }

            @Override
            public void onFriendsShare() {
                shareTo(WechatMoments.NAME, videoDetail);
            }

            @Override
            public void onQqShare() {
                shareTo(QQ.NAME, videoDetail);
            }

            @Override
            public void onQzoneShare() {
                shareTo(QZone.NAME, videoDetail);
            }

            @Override
            public void onWeiboShare() {
                shareTo(SinaWeibo.NAME, videoDetail);
            }

            @Override
            public void onCollect() {
            }
        });
        // The collect callback above is empty, so choosing collect in this dialog does nothing.
        dialog.showWithCollect(false, "0");
    }

    private void shareTo(String platformName, VideoDetailEntity videoDetail) {
        VideoDetailEntity.ReturnDataBean data = videoDetail.getReturnData();
        // The link combines the news id stored by loadDetail, not an id from videoDetail, so
        // loadDetail must have run for this screen.
        String url = ApiPaths.videoUrl + newsId;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(data.getTitle());
        // The text falls back to the title when the abstract is empty.
        sp.setText(TextUtils.isEmpty(data.getNews_abstract()) ? data.getTitle() : data.getNews_abstract());
        sp.setTitleUrl(url);
        sp.setUrl(url);
        // Shared as a web page, so the link set above is the target on every platform.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.share(sp);
    }

    /**
     * 竖屏的播放设置：陀螺仪开关、进入 VR（分屏）模式；竖屏进入 VR 模式时显示横屏提示 rl_vr
     */
    public void openSettings(final UVMediaPlayer player, final RelativeLayout vrHint) {
        showSettings(player, vrHint, false);
    }

    /**
     * 横屏的播放设置：陀螺仪开关、VR（分屏）模式开关
     */
    public void openVrSettings(UVMediaPlayer player, RelativeLayout vrHint) {
        showSettings(player, vrHint, true);
    }

    /**
     * Portrait and landscape differ only in the landscape flag, which controls whether the VR hint
     * may appear.
     */
    private void showSettings(final UVMediaPlayer player, final RelativeLayout vrHint, final boolean landscape) {
        if (!isViewAttached()) {
            return;
        }
        // Labels reflect the player state when the dialog opens; a gyro that is on shows the
        // turn-off label. Each tap re-reads the state, so a choice always flips the current value.
        String[] items = new String[]{
                player.isGyroEnabled() ? "关闭陀螺仪" : "开启陀螺仪",
                player.isDualScreenEnabled() ? "退出VR模式" : "进入VR模式"
        };
        settingsDialog = new AlertDialog.Builder(view.getActivity())
                .setTitle("设置")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the gyro item and 1 the VR item, matching the order of items.
                        if (which == 0) {
                            player.setGyroEnabled(!player.isGyroEnabled());
                        } else {
                            // The hint shows only in portrait when VR mode turns on. Leaving VR,
                            // or any change in landscape, hides it.
                            boolean dual = !player.isDualScreenEnabled();
                            player.setDualScreenEnabled(dual);
                            // 竖屏下 VR 模式要横过来看，显示提示
                            vrHint.setVisibility(!landscape && dual ? View.VISIBLE : View.GONE);
                        }
                    }
                })
                .create();
        // Each opening overwrites the field, so onOrientationChanged can only reach the most
        // recent dialog.
        settingsDialog.show();
    }

    /**
     * 屏幕方向改变：关闭打开着的设置弹窗（其中的选项按方向不同）
     */
    public void onOrientationChanged() {
        // Dismisses only a dialog that is showing, but clears the field in every case.
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
        }
        settingsDialog = null;
    }

    private void send(String path, Map<String, String> params, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        // Callers that pass null get a listener that logs and shows the generic network-error
        // toast.
        if (errorListener == null) {
            errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, "" + error);
                    ToastUtils.show("网络错误");
                }
            };
        }
        // The token is read on every request, so a login or logout applies from the next call. An
        // empty token is passed as null.
        String token = SpUtils.getString(App.getAppContext(), "user", "token");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, path,
                TextUtils.isEmpty(token) ? null : token, params, null, listener, errorListener, BASE_URL);
        // Volley delivers responses on the main thread, which lets the listeners above update
        // views directly.
        App.getInstance().getRequestQueue().add(request);
    }
}
