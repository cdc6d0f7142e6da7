/*
 * Shows a bottom-sheet share menu with five share targets, a collect toggle and a cancel entry.
 * Each click dismisses first. The five share targets then call their listener method and record a
 * share task for a logged-in user; collect only calls the listener, and cancel only closes.
 * showWithCollect sets the collect button's visibility, selection and label before showing. A
 * second listener interface is adapted onto OnShareListener and replaces any listener set before.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.utils.LiveManager;
import com.alvatia.vrnew.ui.utils.SpUtils;

/**
 * 分享弹窗
 */

public class ShareDialog implements View.OnClickListener {

    TextView wechat, friendsCircle, qq, qZone, weibo, collect, cancel;
    Context context;
    View contentView;
    OnShareListener listener;
    android.support.v7.app.AlertDialog dialog;

    public ShareDialog(Context context) {
        this.context = context;
        contentView = View.inflate(context, R.layout.dialog_share, null);
        dialog = (new android.support.v7.app.AlertDialog.Builder(context, R.style.DialogStyleTop)).create();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Full width, content height and bottom gravity make the menu sit as a sheet along the
        // bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        friendsCircle = (TextView) contentView.findViewById(R.id.tv_pengyouquan);
        wechat = (TextView) contentView.findViewById(R.id.tv_weixin);
        qq = (TextView) contentView.findViewById(R.id.tv_qq);
        qZone = (TextView) contentView.findViewById(R.id.tv_kongjian);
        weibo = (TextView) contentView.findViewById(R.id.tv_weibo);
        collect = (TextView) contentView.findViewById(R.id.tv_coll);
        cancel = (TextView) contentView.findViewById(R.id.tv_cancle);

        friendsCircle.setOnClickListener(this);
        wechat.setOnClickListener(this);
        qq.setOnClickListener(this);
        qZone.setOnClickListener(this);
        weibo.setOnClickListener(this);
        collect.setOnClickListener(this);
        cancel.setOnClickListener(this);

        dialog.setView(contentView);
    }


    @Override
    public void onClick(View v) {
        // Dismissing first closes the menu for every entry. The listener must be set before any
        // entry except cancel is tapped.
        dialog.dismiss();
        if (v == wechat) {
            listener.onWechatShare();
            shareNews();
        } else if (v == friendsCircle) {
            listener.onFriendsShare();
            shareNews();
        } else if (v == qq) {
            listener.onQqShare();
            shareNews();
        } else if (v == qZone) {
            listener.onQzoneShare();
            shareNews();
        } else if (v == weibo) {
            listener.onWeiboShare();
            shareNews();
        } else if (v == collect) {
            listener.onCollect();
        }
    }

    /**
     * 已登录时提交新闻分享任务
     */
    private void shareNews() {
        // The stored user id decides whether a task is recorded. Null or empty means no user is
        // logged in, so nothing is submitted.
        String userId = SpUtils.getString(context, "user", "userId");
        if (!TextUtils.isEmpty(userId)) {
            new LiveManager().submitTask(userId, 10, "3", "新闻分享");
        }
    }

    /**
     * 展示dialog
     *
     * @param showCollect true表示显示收藏按钮
     */
    public void showWithCollect(boolean showCollect, String isCollect) {
        // When showCollect is true, isCollect must be non-null, because equals is called on it.
        if (showCollect) {
            collect.setVisibility(View.VISIBLE);
            // "0" means not collected, which shows the unselected state and the collect label. Any
            // other value, such as "1", shows the selected state and the cancel label.
            if (isCollect.equals("0")) {
                //未收藏
                collect.setSelected(false);
                collect.setText("收藏");
            } else {
                //已收藏,点击取消收藏
                collect.setSelected(true);
                collect.setText("取消收藏");
            }

        } else {
            // INVISIBLE hides the button but, unlike GONE, keeps its space, so the layout of the
            // other entries does not shift.
            collect.setVisibility(View.INVISIBLE);
        }
        dialog.show();
    }

    public interface OnShareListener {
        void onWechatShare();

        void onFriendsShare();

        void onQqShare();

        void onQzoneShare();

        void onWeiboShare();

        void onCollect();
    }

    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }

    /** OnShareListener 的另一套方法名（微信、朋友圈、QQ、QQ空间、微博、收藏） */
    public interface ShareDialogListener {
        void shareToWechat();

        void shareToMoments();

        void shareToQq();

        void shareToQzone();

        void shareToWeibo();

        void toggleCollect();
    }

    /**
     * Adapts the alternate listener type: each OnShareListener callback forwards to the matching
     * ShareDialogListener method.
     */
    public void setListener(final ShareDialogListener l) {
        setListener(new OnShareListener() {
            @Override
            public void onWechatShare() {
                l.shareToWechat();
            }

            @Override
            public void onFriendsShare() {
                l.shareToMoments();
            }

            @Override
            public void onQqShare() {
                l.shareToQq();
            }

            @Override
            public void onQzoneShare() {
                l.shareToQzone();
            }

            @Override
            public void onWeiboShare() {
                l.shareToWeibo();
            }

            @Override
            public void onCollect() {
                l.toggleCollect();
            }
        });
    }

    /**
     * Alias of showWithCollect, with the same non-null rule for isCollect when showCollect is
     * true.
     */
    public void showDialog(boolean showCollect, String isCollect) {
        showWithCollect(showCollect, isCollect);
    }

    public void setCollectState(int state) {
        // A state of 1 selects the button and any other value unselects it. The label is not
        // changed here, so the text set by showWithCollect stays.
        if (state == 1) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
    }

}
