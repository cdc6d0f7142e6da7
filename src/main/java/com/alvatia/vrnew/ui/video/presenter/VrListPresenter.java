/*
 * Loads one column's banner and paged video list; typeId is fixed at construction and sent as
 * type_id with each request. The two loads are independent requests, and both go through send,
 * which attaches the token only while the view is attached. Results reach VideoListView through
 * showBanner, showVideoList, showEmptyState and showError.
 */
package com.alvatia.vrnew.ui.video.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alvatia.vrnew.model.bean.VideoListBean;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.video.VideoBasePresenter;
import com.alvatia.vrnew.ui.video.contract.VideoListView;
import com.alvatia.vrnew.ui.video.entity.VrBanner;
import com.alvatia.vrnew.ui.video.utils.LoginUtil;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * VR 视频列表页（VrListFragment）的 presenter：按栏目 type_id 加载顶部轮播视频和分页的视频列表。
 */
public class VrListPresenter extends VideoBasePresenter<VideoListView> {

    private static final String TAG = "VrListPresenter";
    private static final String BASE_URL = "https://new.api.media.example/";
    /** 每页视频数 */
    private static final int PAGE_SIZE = 10;

    /**
     * Set once per presenter, so one instance serves one column. A null id is sent as the text
     * "null".
     */
    private final String typeId;

    public VrListPresenter(String typeId) {
        this.typeId = typeId;
    }

    /**
     * 请求栏目的轮播视频；失败时交回 null，页面照样加载列表
     */
    public void loadBanner() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type_id", "" + typeId);
        send(ApiPaths.bannerPath, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply without Success gives a null banner, just as a network error does. The
                // view therefore handles "no banner" in one place.
                VrBanner banner = response.optBoolean("Success")
                        ? JSON.parseObject(response.toString(), VrBanner.class) : null;
                if (isViewAttached()) {
                    view.showBanner(banner);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "" + error);
                if (isViewAttached()) {
                    view.showBanner(null);
                }
            }
        });
    }

    /**
     * 请求第 page 页视频；第 1 页为空时页面显示空状态
     */
    public void loadVideoList(final int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type_id", "" + typeId);
        params.put("page", "" + page);
        params.put("count", "" + PAGE_SIZE);
        String userId = LoginUtil.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        send(ApiPaths.videoTypeListPath, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // When the view is gone, the reply is dropped before it is parsed.
                if (!isViewAttached()) {
                    return;
                }
                VideoListBean bean = JSON.parseObject(response.toString(), VideoListBean.class);
                // showVideoList is always called first, even for replies that did not succeed, and
                // the empty state is layered on afterwards.
                view.showVideoList(bean);
                // The empty state appears only for the first page of a successful reply. For
                // example, page 1 with Success true and a list of size 0 calls showVideoList and
                // then showEmptyState, while an empty page 2 calls showVideoList alone.
                if (page == 1 && bean.isSuccess() && (bean.getReturnData() == null
                        || bean.getReturnData().getList() == null || bean.getReturnData().getList().size() == 0)) {
                    view.showEmptyState();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The raw VolleyError goes to the view; this path does not log it.
                if (isViewAttached()) {
                    view.showError(error);
                }
            }
        });
    }

    private void send(String path, Map<String, String> params, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        // The token comes from the view's host context. If the view is detached or has no context,
        // the request is sent without a token.
        String token = isViewAttached() && view.getHostContext() != null
                ? SpUtils.getString(view.getHostContext(), "user", "token") : null;
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, path,
                TextUtils.isEmpty(token) ? null : token, params, null, listener, errorListener, BASE_URL);
        App.getInstance().getRequestQueue().add(request);
    }
}
