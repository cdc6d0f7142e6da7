/*
 * Builds the detail screen's POST requests through one private send helper, which reads the stored
 * token and queues a SignedJsonRequest on the app-wide request queue. Each public method fills its
 * own parameter map and adds user_id only when the stored id is non-empty; sendComment is the
 * exception and puts it unconditionally once the login check has passed. Replies arrive later
 * through Volley listeners, so most view calls first check isViewAttached. Outcomes go to the
 * CommentCallback view as showDetail, showComments with a load type, or reloadComments.
 */
package com.alvatia.vrnew.ui.video.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alvatia.vrnew.model.CommentListEntity;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.video.VideoBasePresenter;
import com.alvatia.vrnew.ui.video.adapter.VideoListAdapter;
import com.alvatia.vrnew.ui.video.entity.VideoDetail;
import com.alvatia.vrnew.ui.video.listener.CommentCallback;
import com.alvatia.vrnew.ui.video.utils.LoginUtil;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频详情页（VideoDetailsActivity）的 presenter：加载视频列表、加载某条视频的评论、发表评论，
 * 结果通过 CommentCallback 交回页面。
 */
public class VideoDetailPresenter extends VideoBasePresenter<CommentCallback> {

    private static final String TAG = "VideoDetailPresenter";
    /**
     * Given to every SignedJsonRequest built in send, together with the relative path taken from
     * ApiPaths.
     */
    private static final String BASE_URL = "https://new.api.media.example/";
    /** 每页视频数、评论数 */
    private static final int VIDEO_PAGE_SIZE = 20;
    /**
     * The video list endpoint takes its page size as "size", while the comment endpoint takes it
     * as "count".
     */
    private static final int COMMENT_PAGE_SIZE = 10;

    public VideoDetailPresenter() {
    }

    /**
     * 加载以 newsId 开头的视频列表。请求期间显示 loadingView；失败时显示 failureView（点它重试）。
     */
    public void loadVideoDetail(String newsId, int page, final ImageView loadingView, final TextView failureView) {
        // Showing the loading view and hiding any earlier failure view lets a retry start from the
        // loading state.
        loadingView.setVisibility(View.VISIBLE);
        failureView.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<String, String>();
        String userId = LoginUtil.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        // String concatenation turns a null id into the text "null" instead of throwing.
        params.put("news_id", "" + newsId);
        params.put("page", "" + page);
        params.put("size", "" + VIDEO_PAGE_SIZE);
        params.put("is_app", "1");
        send(ApiPaths.videoListDetailPath, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingView.setVisibility(View.GONE);
                // The response is parsed before the "Success" flag is checked, and that flag is
                // read from the raw JSONObject, not from the parsed detail.
                VideoDetail detail = JSON.parseObject(response.toString(), VideoDetail.class);
                // Three conditions count as failure: "Success" false or missing, a null parse
                // result, or no return data. For example, a reply with Success true but no
                // ReturnData still shows the failure view.
                if (!response.optBoolean("Success") || detail == null || detail.getReturnData() == null) {
                    failureView.setVisibility(View.VISIBLE);
                    return;
                }
                // The screen may have been closed while the request was running, so showDetail is
                // only called on a live view.
                if (isViewAttached()) {
                    view.showDetail(detail);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Concatenating with an empty string logs "null" rather than throwing when the
                // error is null.
                Log.d(TAG, "" + error);
                loadingView.setVisibility(View.GONE);
                failureView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 加载列表当前打开评论的那条视频（adapter.getNewsId()）的一页评论。第 1 页先让列表停止滚动，
     * 结果以 loadType 1（替换）交回；后续页以 loadType 2（追加）交回。
     */
    public void loadComments(final int page, VideoListAdapter adapter, RecyclerView recyclerView) {
        // With no video id there is nothing to ask for, so the call returns without a request or
        // any message.
        if (adapter == null || TextUtils.isEmpty(adapter.getNewsId())) {
            return;
        }
        if (page == 1 && recyclerView != null) {
            recyclerView.stopScroll();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("news_id", adapter.getNewsId());
        params.put("page", "" + page);
        params.put("count", "" + COMMENT_PAGE_SIZE);
        String userId = LoginUtil.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        send(ApiPaths.commentListPath, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The "Success" flag is not checked here; any reply that parses into an entity is
                // passed on.
                CommentListEntity entity = JSON.parseObject(response.toString(), CommentListEntity.class);
                if (entity == null || !isViewAttached()) {
                    return;
                }
                // A null list becomes an empty one, so the view always receives a list. Page 1
                // with no data therefore reaches showComments as an empty replace.
                if (entity.getReturnData() == null) {
                    entity.setReturnData(new ArrayList<CommentListEntity.ReturnDataBean>());
                }
                // The page maps to a load type: page 1 gives 1 (replace), and page 3 gives 2
                // (append). Any page other than 1 appends.
                view.showComments(entity, page == 1 ? 1 : 2);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "" + error);
                // On a network error the view is not called; the user sees only this toast.
                ToastUtils.show("网络错误");
            }
        });
    }

    /**
     * 发表评论（需登录）；commentId 不为空时是回复该评论。成功后页面重新加载评论。
     */
    public void sendComment(String content, String commentId, String newsId) {
        // The view is needed for its Context before anything else happens, so a detached presenter
        // sends nothing.
        if (!isViewAttached()) {
            return;
        }
        Context context = view.getContext();
        // The login check runs only when the view's context is an Activity. Request code 2 goes to
        // LoginUtil.isLogin. Because this check comes before the empty-content check, a logged-out
        // user with empty text is sent to log in.
        if (context instanceof Activity && !LoginUtil.isLogin((Activity) context, 2)) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("内容不许为空!");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("news_id", "" + newsId);
        params.put("content", content);
        // Unlike the load methods, user_id is put here without the emptiness check.
        params.put("user_id", LoginUtil.getUserId());
        if (!TextUtils.isEmpty(commentId)) {
            params.put("to_comment_id", commentId);
        }
        send(ApiPaths.commentAddPath, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On success the view reloads its comments. Otherwise the server's "Message" is
                // toasted, and org.json's optString yields "" when that field is absent.
                if (response.optBoolean("Success")) {
                    ToastUtils.show("评论成功");
                    if (isViewAttached()) {
                        view.reloadComments();
                    }
                } else {
                    ToastUtils.show(response.optString("Message"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "" + error);
                ToastUtils.show("评论失败");
            }
        });
    }

    private void send(String path, Map<String, String> params, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        // The token is read through the application context, so it does not depend on the view. An
        // empty token is passed as null.
        String token = SpUtils.getString(App.getAppContext(), "user", "token");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, path,
                TextUtils.isEmpty(token) ? null : token, params, null, listener, errorListener, BASE_URL);
        App.getInstance().getRequestQueue().add(request);
    }
}
