// Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview), holding only the members
// the app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with pull-to-refresh and load-more. The adapter given to setAdapter is wrapped:
 * row 0 is the refresh header, then the views added with addHeaderView, then the adapter's items,
 * then (while loading more is enabled) the load-more footer. A drag down at the top past the
 * trigger distance calls LoadingListener.onRefresh() until refreshComplete(); when scrolling stops
 * with the adapter's last item visible, LoadingListener.onLoadMore() is called until
 * loadMoreComplete().
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;
    /** The drag distance is divided by this before it is compared with the trigger distance. */
    private static final float DRAG_RATE = 2.0f;
    private static final int TRIGGER_DISTANCE_DP = 60;

    /** Receives the refresh and load-more requests. */
    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headerViews = new ArrayList<>();
    private final TextView refreshLabel;
    private final FrameLayout refreshHeader;
    private final TextView loadMoreLabel;
    private final FrameLayout loadMoreFooter;
    private final float triggerDistance;

    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;

    private boolean pullArmed;
    private boolean releaseToRefresh;
    private float pullStartY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        refreshLabel = newLabel(context);
        refreshHeader = newRow(context, refreshLabel);
        loadMoreLabel = newLabel(context);
        loadMoreLabel.setText("正在加载...");
        loadMoreFooter = newRow(context, loadMoreLabel);
    }

    private static TextView newLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setVisibility(GONE);
        return label;
    }

    private static FrameLayout newRow(Context context, TextView label) {
        FrameLayout row = new FrameLayout(context);
        row.addView(label, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingData = false;
            loadMoreLabel.setVisibility(GONE);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Style of the refresh indicator; the stand-in shows a text label whatever the style. */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    /** Style of the load-more indicator; the stand-in shows a text label whatever the style. */
    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    /** Adds a view shown above the adapter's items, after the refresh header. */
    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Ends a refresh started by a pull: hides the refresh header. */
    public void refreshComplete() {
        refreshing = false;
        releaseToRefresh = false;
        refreshLabel.setVisibility(GONE);
    }

    /** Ends a load-more: hides the footer and lets the next scroll to the end load again. */
    public void loadMoreComplete() {
        loadingData = false;
        loadMoreLabel.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.detach();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = ev.getY();
                pullArmed = pullRefreshEnabled && !refreshing && loadingListener != null && isOnTop();
                releaseToRefresh = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullArmed) {
                    onPull(ev.getY() - pullStartY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pullArmed) {
                    pullArmed = false;
                    onPull(ev.getY() - pullStartY);
                    if (releaseToRefresh && pullRefreshEnabled) {
                        refreshing = true;
                        refreshLabel.setText("正在刷新...");
                        refreshLabel.setVisibility(VISIBLE);
                        loadingListener.onRefresh();
                    } else {
                        refreshLabel.setVisibility(GONE);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pullArmed) {
                    pullArmed = false;
                    refreshLabel.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** True while row 0 (the refresh header) is on screen, or nothing is laid out yet. */
    private boolean isOnTop() {
        return getChildCount() == 0 || refreshHeader.getParent() == this;
    }

    /** Shows the pull or release label for a drag of dy pixels from where the touch went down. */
    private void onPull(float dy) {
        // In this stub, a pull only switches a text label between hidden, "下拉刷新" and "释放立即刷新". The
        // library's refresh header instead grows in height with the drag and shows an arrow and a
        // progress indicator.
        float distance = Math.max(0f, dy) / DRAG_RATE;
        releaseToRefresh = distance >= triggerDistance;
        if (distance == 0f) {
            refreshLabel.setVisibility(GONE);
            return;
        }
        refreshLabel.setText(releaseToRefresh ? "释放立即刷新" : "下拉刷新");
        refreshLabel.setVisibility(VISIBLE);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingData || refreshing
                || !loadingMoreEnabled || wrapAdapter == null || wrapAdapter.inner.getItemCount() == 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // In this stub, load-more only fires under a LinearLayoutManager, which includes its
        // subclass GridLayoutManager. Under a StaggeredGridLayoutManager it never fires. The
        // library also reads a staggered grid's last visible positions, so load-more works there
        // too.
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getChildCount() == 0) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int lastItem = wrapAdapter.headerCount() + wrapAdapter.inner.getItemCount() - 1;
        if (lastVisible >= lastItem) {
            loadingData = true;
            loadMoreLabel.setVisibility(VISIBLE);
            loadingListener.onLoadMore();
        }
    }

    /** Row of the refresh header, a header view or the footer; these are never recycled. */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    /** Puts the refresh header, the header views and the footer around the app's adapter. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + headerCount() + i, toPosition + headerCount() + i);
                }
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void detach() {
            inner.unregisterAdapterDataObserver(observer);
        }

        /** Rows before the adapter's first item: the refresh header and the header views. */
        int headerCount() {
            return 1 + headerViews.size();
        }

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headerCount()) {
                return TYPE_HEADER_BASE + position - 1;
            }
            int innerPosition = position - headerCount();
            if (innerPosition < inner.getItemCount()) {
                return inner.getItemViewType(innerPosition);
            }
            return TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedViewHolder(loadMoreFooter);
            }
            int headerIndex = viewType - TYPE_HEADER_BASE;
            if (headerIndex >= 0 && headerIndex < headerViews.size()) {
                return new FixedViewHolder(headerViews.get(headerIndex));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, new ArrayList<Object>());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (holder instanceof FixedViewHolder) {
                return;
            }
            inner.onBindViewHolder(holder, position - headerCount(), payloads);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return !(holder instanceof FixedViewHolder) && inner.onFailedToRecycleView(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            // The library also marks header and footer rows as full-span under a
            // StaggeredGridLayoutManager when they attach. This stub sets no span, so under such a
            // manager they fill one column.
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // This stub only passes the call on to the app's adapter. The library's wrapper also
            // sets a span-size lookup here, so that under a GridLayoutManager the refresh header,
            // header views and footer each take a full row. Here those rows take a single span
            // like any item.
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
