// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), holding only the
// members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The loading layout of one end of the widget: a plain TextView that shows the pull, release or
 * refreshing label (with the last-updated line under it) and is hidden while nothing happens.
 */
class LoadingLayout extends TextView implements ILoadingLayout {

    private static final int HIDDEN = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;
    private CharSequence lastUpdatedLabel;
    private int state = HIDDEN;

    LoadingLayout(Context context, boolean start) {
        super(context);
        if (start) {
            pullLabel = "下拉刷新";
            releaseLabel = "释放刷新";
            refreshingLabel = "正在刷新";
        } else {
            pullLabel = "上拉加载更多";
            releaseLabel = "释放开始加载";
            refreshingLabel = "正在加载";
        }
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setVisibility(GONE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        updateText();
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        updateText();
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
        updateText();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        this.lastUpdatedLabel = label;
        updateText();
    }

    void pullToRefresh() {
        show(PULL);
    }

    void releaseToRefresh() {
        show(RELEASE);
    }

    void refreshing() {
        show(REFRESHING);
    }

    void reset() {
        state = HIDDEN;
        setVisibility(GONE);
    }

    private void show(int newState) {
        state = newState;
        updateText();
        setVisibility(VISIBLE);
    }

    private void updateText() {
        CharSequence label;
        switch (state) {
            case PULL:
                label = pullLabel;
                break;
            case RELEASE:
                label = releaseLabel;
                break;
            case REFRESHING:
                label = refreshingLabel;
                break;
            default:
                return;
        }
        if (TextUtils.isEmpty(lastUpdatedLabel)) {
            setText(label);
        } else {
            // This stub puts the last-updated line under the label in the same TextView, separated
            // by a newline. The library's loading layout shows it in a separate sub-header
            // TextView, next to its header image and progress bar.
            setText(TextUtils.concat(label, "\n", lastUpdatedLabel));
        }
    }
}
