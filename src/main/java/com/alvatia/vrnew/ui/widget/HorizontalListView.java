/*
 * A horizontal list driven by a pixel scroll position. Drags change nextX and flings start a
 * Scroller; both request layout. onLayout clamps nextX to [0, maxX] and computes dx = currentX -
 * nextX. It then drops children that would leave the screen, fills gaps on both sides from the
 * adapter, shifts every child by dx and commits currentX = nextX. leftViewIndex and rightViewIndex
 * bracket the adapter positions of attached children, displayOffset is the first child's left x,
 * and removedViewQueue feeds detached views back to getView.
 */
package com.alvatia.vrnew.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向列表：把适配器的条目从左到右排开，可拖动、抛滑，点击条目回调 OnItemClickListener。
 * 移出屏幕的条目视图会回收给适配器复用。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** 屏幕左侧第一个可见条目之前那个条目的位置 */
    private int leftViewIndex = -1;
    /** 屏幕右侧最后一个可见条目之后那个条目的位置 */
    private int rightViewIndex = 0;
    /**
     * currentX is the scroll position applied at the last layout; nextX is the target the next
     * layout moves to.
     */
    private int currentX;
    private int nextX;
    /**
     * Unknown until the last adapter item has been laid out, so scrolling right is unbounded
     * before then.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left x of the first attached child; negative while that child is partly scrolled off the
     * left edge.
     */
    private int displayOffset = 0;
    private final Scroller scroller;
    private final GestureDetector gesture;
    /**
     * Detached children waiting to be passed to adapter.getView as convertView; one queue serves
     * all positions.
     */
    private final Queue<View> removedViewQueue = new LinkedList<View>();
    /**
     * Set by the observer and consumed by the next onLayout.
     */
    private boolean dataChanged = false;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // onLayout is synchronized on this view, so the flag is written under the same lock.
            synchronized (HorizontalListView.this) {
                dataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Unlike onChanged, which keeps the scroll position, invalidation discards all
            // children and returns to the start.
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gesture = new GestureDetector(context, onGesture);
        initState();
    }

    private synchronized void initState() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
    }

    private synchronized void reset() {
        initState();
        removedViewQueue.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Detaching the old adapter stops its changes from triggering layouts here.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        // The list has no selection; setSelection below is ignored.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // AT_MOST with the list's own size means a child may be smaller than the list but never
        // larger.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度为 wrap_content 时取第一个条目的高度
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && adapter != null && adapter.getCount() > 0) {
            // With no children yet, a view is borrowed from the adapter just to measure height. It
            // is queued at the end so the first fill reuses it instead of creating another.
            View first = getChildCount() > 0 ? getChildAt(0) : adapter.getView(0, removedViewQueue.poll(), this);
            if (first.getLayoutParams() == null) {
                first.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            first.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // Example: item 120 tall plus padding 8 + 8 gives 136; under an AT_MOST limit of
                // 100 the list becomes 100 tall.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            if (getChildCount() == 0) {
                removedViewQueue.offer(first);
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // 数据变化后从当前位置重新排布
            int oldCurrentX = currentX;
            initState();
            removeAllViewsInLayout();
            // Rebuilding from the old position keeps a data refresh from jumping back to the
            // start; maxX is recomputed once the last item is reached again.
            nextX = oldCurrentX;
            dataChanged = false;
        }
        // During a fling the scroller supplies the position for this frame.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping also stops a fling that hits either end.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }

        // Positive dx moves content right. Example: currentX 300, nextX 340 gives dx -40, so every
        // child shifts 40 px left.
        int dx = currentX - nextX;
        // Removal and filling test edges as they will be after the shift (edge + dx), while
        // children still sit at old positions; positionItems then applies the shift once.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;

        // While a fling runs, each layout posts another, and each pulls the next scroller
        // position.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private void fillList(final int dx) {
        int edge = 0;
        // getChildAt returns null for an empty list, leaving the edge at 0.
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        // Adds items while the shifted right edge is still inside the view and items remain.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // 排到最后一个条目时才知道最大滚动距离
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        // leftViewIndex -1 means there is no earlier item to add.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // Moving displayOffset left by the new width keeps the former first child at its x.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A child whose shifted right edge is at or past 0 is fully off-screen. Its width moves
        // into displayOffset so the next child keeps its position.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            // Stepping back lets a later right fill request this same position again.
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // Each layout rebuilds positions from displayOffset, placing children side by side at
            // their measured widths.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, getPaddingTop(), left + childWidth, getPaddingTop() + child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first; the gesture detector always sees it too, and the event
        // counts as handled if either consumed it.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }

    private synchronized void scrollByFling(float velocityX) {
        // Velocity is negated because a leftward swipe has negative velocityX but must raise the
        // position; e.g. -2000 px/s flings nextX upward, bounded by 0 and maxX.
        scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        requestLayout();
    }

    private final GestureDetector.OnGestureListener onGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Touching down stops a running fling.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scrollByFling(velocityX);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized (HorizontalListView.this) {
                // distanceX is positive when the finger moves left, so nextX grows and content
                // moves left.
                nextX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Rect viewRect = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                viewRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                if (viewRect.contains((int) e.getX(), (int) e.getY())) {
                    // The first child sits at leftViewIndex + 1; e.g. leftViewIndex 4 and child 2
                    // give position 7.
                    int position = leftViewIndex + 1 + i;
                    performItemClick(child, position, adapter.getItemId(position));
                    break;
                }
            }
            return true;
        }
    };

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
