/*
 * Bottom share sheet whose button clicks all dismiss the dialog and then dispatch to one
 * ShareCallback, matched by view identity. Back-key and outside-touch cancels reach onShareClosed
 * through the cancel listener. The callback's default methods chain aliases, so overriding any
 * name in a chain catches the calls that fall through to it; for example, overriding dismissShare
 * also receives onShareClosed and onShareCancel unless those are overridden too.
 */
package com.alvatia.vrnew.ui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvatia.vrnew.R;

/**
 * 底部分享弹窗：微信、朋友圈、QQ、QQ空间、微博五个渠道，可选显示收藏和预约按钮，
 * 点击后回调 ShareCallback；取消时回调关闭方法。
 */
public class ShareDialog2 implements View.OnClickListener {

    /**
     * 分享弹窗回调。各页面给同一渠道起了不同的方法名（如 shareToQQ / shareToQq），
     * 默认实现把别名转到另一个名字上，页面实现其中任意一个即可。
     */
    public interface ShareCallback {

        /**
         * Every default is a no-op or a forward, so an implementer overrides only the channels it
         * supports.
         */
        default void shareToWechat() {
        }

        /** 朋友圈；默认转给 shareToMoments() */
        default void shareToWechatMoments() {
            // An override of shareToWechatMoments takes precedence, and shareToMoments then never
            // runs from a click.
            shareToMoments();
        }

        default void shareToMoments() {
        }

        /** QQ；默认转给 shareToQq() */
        default void shareToQQ() {
            shareToQq();
        }

        default void shareToQq() {
        }

        default void shareToQZone() {
        }

        /** 微博；默认转给 shareToSinaWeibo() */
        default void shareToWeibo() {
            shareToSinaWeibo();
        }

        default void shareToSinaWeibo() {
        }

        /** 点击收藏按钮 */
        default void onCollect() {
        }

        /** 点击预约按钮 */
        default void onSubscribeClicked() {
        }

        /** 弹窗被取消（取消按钮、返回键、点外部）；默认转给 onShareCancel() */
        default void onShareClosed() {
            onShareCancel();
        }

        /** 默认转给 dismissShare() */
        default void onShareCancel() {
            dismissShare();
        }

        /** 默认转给 onShareDismiss() */
        default void dismissShare() {
            onShareDismiss();
        }

        default void onShareDismiss() {
        }

        /*
         * 以下是视频列表页（VideoMainFragment1/2）作为同一回调对象实现的列表加载钩子，
         * 分享弹窗本身不调用它们。
         */

        default void onRefresh() {
        }

        default void onLoadStart() {
        }

        default void onLoadSuccess() {
        }

        default void onLoadFailed() {
        }

        default void onLoadMore() {
        }

        default void onLoadComplete() {
        }
    }

    private final android.support.v7.app.AlertDialog dialog;
    /**
     * Each button is compared by reference in onClick.
     */
    private final TextView wechat, moments, qq, qZone, weibo, collect, subscribe, cancel;
    private ShareCallback callback;

    public ShareDialog2(Activity activity) {
        View contentView = View.inflate(activity, R.layout.dialog_share2, null);
        dialog = (new android.support.v7.app.AlertDialog.Builder(activity, R.style.DialogStyleTop)).create();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The window is sized at full width and wrap height, and gravity pins it to the bottom
        // edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        wechat = (TextView) contentView.findViewById(R.id.share2_wechat);
        moments = (TextView) contentView.findViewById(R.id.share2_moments);
        qq = (TextView) contentView.findViewById(R.id.share2_qq);
        qZone = (TextView) contentView.findViewById(R.id.share2_qzone);
        weibo = (TextView) contentView.findViewById(R.id.share2_weibo);
        collect = (TextView) contentView.findViewById(R.id.share2_collect);
        subscribe = (TextView) contentView.findViewById(R.id.share2_subscribe);
        cancel = (TextView) contentView.findViewById(R.id.share2_cancel);

        wechat.setOnClickListener(this);
        moments.setOnClickListener(this);
        qq.setOnClickListener(this);
        qZone.setOnClickListener(this);
        weibo.setOnClickListener(this);
        collect.setOnClickListener(this);
        subscribe.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // 预约按钮只在设置过预约状态的页面（直播）显示
        subscribe.setVisibility(View.GONE);
        // Collect stays hidden until showDialog is called with true.
        collect.setVisibility(View.GONE);

        // 返回键和点外部取消也算关闭
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (callback != null) {
                    // This listener fires only for a cancel. The cancel button calls dismiss,
                    // which does not trigger it, so that button reports through onClick instead.
                    callback.onShareClosed();
                }
            }
        });
        dialog.setView(contentView);
    }

    /**
     * setCallback and setShareCallback write the same field, so the last call wins.
     */
    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void setShareCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置预约状态并显示预约按钮：1 为已预约，其他为未预约
     */
    public void setSubscribeStatus(int status) {
        // Once shown by this call, nothing in this class hides the subscribe button again.
        subscribe.setVisibility(View.VISIBLE);
        if (status == 1) {
            subscribe.setSelected(true);
            subscribe.setText("已预约");
        } else {
            subscribe.setSelected(false);
            subscribe.setText("预约");
        }
    }

    /**
     * 显示弹窗
     *
     * @param showCollect true 时显示收藏按钮
     * @param collectState 收藏状态，"1" 为已收藏；只在显示收藏按钮时使用
     */
    public void showDialog(boolean showCollect, String collectState) {
        if (showCollect) {
            collect.setVisibility(View.VISIBLE);
            // Only the exact string "1" counts as collected; null or any other value gives the
            // uncollected state.
            boolean collected = "1".equals(collectState);
            collect.setSelected(collected);
            collect.setText(collected ? "取消收藏" : "收藏");
        } else {
            collect.setVisibility(View.GONE);
        }
        dialog.show();
    }

    /** 同 showDialog */
    public void show(boolean showCollect, String collectState) {
        showDialog(showCollect, collectState);
    }

    /** 同 showDialog */
    public void showShare(boolean showCollect, String collectState) {
        showDialog(showCollect, collectState);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before any callback runs, and it closes even when no callback is set.
        dialog.dismiss();
        if (callback == null) {
            return;
        }
        if (v == wechat) {
            callback.shareToWechat();
        } else if (v == moments) {
            callback.shareToWechatMoments();
        } else if (v == qq) {
            callback.shareToQQ();
        } else if (v == qZone) {
            callback.shareToQZone();
        } else if (v == weibo) {
            callback.shareToWeibo();
        } else if (v == collect) {
            callback.onCollect();
        } else if (v == subscribe) {
            callback.onSubscribeClicked();
        } else if (v == cancel) {
            // The cancel button calls onShareClosed itself, because its dismiss does not reach the
            // cancel listener.
            callback.onShareClosed();
        }
    }
}
