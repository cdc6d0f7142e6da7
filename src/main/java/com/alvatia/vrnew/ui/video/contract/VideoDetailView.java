package com.alvatia.vrnew.ui.video.contract;

import android.app.Activity;

import com.alvatia.vrnew.model.CommentListEntity;
import com.alvatia.vrnew.ui.video.entity.VideoDetailEntity;

/**
 * VR 视频详情页（VrDetailActivity）给 TimeFormatter 的回调：详情、评论和播放环境的结果。
 */
public interface VideoDetailView {

    /** 所在页面，用于弹窗、登录判断和分享 */
    Activity getActivity();

    /**
     * 详情加载后能否创建播放环境
     *
     * @param loaded true 时创建播放环境，false 时关闭页面
     */
    void handleEnvResult(boolean loaded);

    void showVideoDetail(VideoDetailEntity videoDetail);

    void showComments(CommentListEntity commentListEntity);
}
