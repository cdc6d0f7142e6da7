/*
 * Subclass of XRecyclerView that keeps its own copies of the loading listener and the pull-refresh
 * flag, because refresh calls the listener directly. A noMore flag gates XRecyclerView's
 * scroll-end load check, and a footer text color is applied to children when it is set and again
 * as each child attaches.
 */
package com.alvatia.vrnew.ui.video.view.videorecyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 视频列表/评论列表用的 XRecyclerView：增加“没有更多”（停止上拉加载）、代码触发刷新、
 * 重置加载状态，以及设置底部加载文字的颜色。LoadingListener 即 XRecyclerView 的。
 */
public class VideoRecyclerView extends XRecyclerView {

    /**
     * A copy of what was given to super, kept so refresh can call onRefresh itself.
     */
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    /** true 时已没有更多数据，不再触发上拉加载 */
    private boolean noMore = false;
    /** 底部加载文字的颜色，0 为默认 */
    private int footTextColor = 0;

    public VideoRecyclerView(Context context) {
        super(context);
    }

    public VideoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * XRecyclerView 没有带样式参数的构造方法，defStyle 不使用
     */
    public VideoRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is dropped; this constructor behaves like the two-argument one.
        super(context, attrs);
    }

    @Override
    public void setLoadingListener(LoadingListener listener) {
        super.setLoadingListener(listener);
        this.loadingListener = listener;
    }

    @Override
    public void setPullRefreshEnabled(boolean enabled) {
        super.setPullRefreshEnabled(enabled);
        this.pullRefreshEnabled = enabled;
    }

    /**
     * true：没有更多数据，结束当前的加载且不再触发上拉加载；false：恢复上拉加载
     */
    public void setNoMore(boolean noMore) {
        // Only true ends the current load; false just re-enables the scroll check.
        this.noMore = noMore;
        if (noMore) {
            loadMoreComplete();
        }
    }

    /**
     * 代码触发下拉刷新：回到顶部并回调 LoadingListener.onRefresh()
     */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            // Refreshing does nothing while pull refresh is disabled or no listener has been set.
            scrollToPosition(0);
            loadingListener.onRefresh();
        }
    }

    /**
     * 重置加载状态：恢复上拉加载，结束正在进行的加载和刷新
     */
    public void reset() {
        // Clears noMore first so load-more works again, then ends both load-more and refresh.
        setNoMore(false);
        loadMoreComplete();
        refreshComplete();
    }

    /**
     * 设置底部“正在加载”文字的颜色
     *
     * @param colorResId 颜色资源
     */
    public void setFootViewText(int colorResId) {
        // The resource is resolved to a color once. Rows already on screen are recolored now, and
        // later rows are recolored in onChildAttachedToWindow.
        this.footTextColor = ContextCompat.getColor(getContext(), colorResId);
        for (int i = 0; i < getChildCount(); i++) {
            applyFootTextColor(getChildAt(i));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // 没有更多时跳过 XRecyclerView 的上拉加载检查（RecyclerView 本身的该方法为空）
        if (!noMore) {
            super.onScrollStateChanged(state);
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        applyFootTextColor(child);
    }

    /** 底部加载行是列表最后一行，里面只有一个文字标签 */
    private void applyFootTextColor(View child) {
        // 0 means "not set", so a resolved color that is exactly 0 (fully transparent) is never
        // applied.
        if (footTextColor == 0 || getAdapter() == null) {
            return;
        }
        // Only the last adapter position is treated as the footer. For example, with 21 items only
        // position 20 is recolored.
        if (getChildAdapterPosition(child) != getAdapter().getItemCount() - 1) {
            return;
        }
        // A footer whose layout is not exactly one TextView inside a ViewGroup is left unchanged.
        if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() == 1
                && ((ViewGroup) child).getChildAt(0) instanceof TextView) {
            ((TextView) ((ViewGroup) child).getChildAt(0)).setTextColor(footTextColor);
        }
    }
}
