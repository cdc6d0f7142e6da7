/*
 * Splits request outcomes into separate screen methods: a list page, an empty first page, a Volley
 * error, or the banner result.
 */
package com.alvatia.vrnew.ui.video.contract;

import android.content.Context;

import com.alvatia.vrnew.model.bean.VideoListBean;
import com.alvatia.vrnew.ui.video.entity.VrBanner;
import com.android.volley.VolleyError;

/**
 * VR 视频列表页（VrListFragment）给 VrListPresenter 的回调。
 */
public interface VideoListView {

    /** 页面所在的 Context，用于读登录信息 */
    Context getHostContext();

    /** 第一页没有任何视频 */
    void showEmptyState();

    void showVideoList(VideoListBean bean);

    void showError(VolleyError error);

    /** 顶部轮播视频；请求失败时为 null */
    void showBanner(VrBanner vrBanner);
}
