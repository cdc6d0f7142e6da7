package com.alvatia.vrnew.ui.video.listener;

import android.content.Context;

import com.alvatia.vrnew.ui.video.entity.VideoDetail;
import com.alvatia.vrnew.ui.video.view.CommentDialog;

/**
 * 评论面板与视频详情列表的回调：CommentsView / VideoDetailRecycle 在下拉时调用 onPullDown，
 * VideoDetailPresenter 把请求结果交回页面（评论的显示、重新加载、收起沿用 CommentsContract 的）。
 * VideoDetailsActivity 和 VrDetailActivity 实现它，各自只实现用到的方法，其余为空实现。
 */
public interface CommentCallback extends CommentDialog.CommentsContract {

    /** 评论面板或评论列表（已在顶部）被向下拉 */
    default void onPullDown() {
    }

    /** 评论列表开始下拉 */
    default void onPullStart() {
    }

    /** 视频详情列表已取回 */
    default void showDetail(VideoDetail videoDetail) {
    }

    /** 页面的 Context，presenter 用它做登录判断；默认是实现者自身 */
    default Context getContext() {
        return this instanceof Context ? (Context) this : null;
    }
}
