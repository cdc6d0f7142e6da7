// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), holding only the
// members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that hosts a real refreshable view T between a start (top) and an end
 * (bottom) loading layout. A user drag down while T is at its top, or up while T is at its bottom,
 * shows the pull label; released past the trigger distance it enters the refreshing state and calls
 * the OnRefreshListener2 (onPullDownToRefresh from the start, onPullUpToRefresh from the end), as the
 * Mode allows. onRefreshComplete() ends the refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The drag distance is divided by this before it is compared with the trigger distance. */
    private static final float FRICTION = 2.0f;
    /** Pull distance (after friction) at which a release starts the refresh. */
    private static final int TRIGGER_DISTANCE_DP = 60;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    /** Which ends of the widget a pull can refresh from. */
    public enum Mode {
        /** Only a pull down from the start (top). */
        PULL_FROM_START,
        /** Only a pull up from the end (bottom); also the direction of a running pull. */
        PULL_FROM_END,
        /** Pulls from both ends. */
        BOTH,
        /** No pull gesture refreshes the view. */
        MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Receives the refresh started by a pull from either end. */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private final float triggerDistance;

    private Mode mode = Mode.PULL_FROM_START;
    /** PULL_FROM_START or PULL_FROM_END while a pull or refresh runs. */
    private Mode currentMode;
    private int state = STATE_RESET;
    private boolean scrollingWhileRefreshingEnabled = false;
    private boolean overScrollEnabled = true;
    private OnRefreshListener2<T> onRefreshListener2;

    private boolean beingDragged;
    private float initialY;
    private float lastY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density;

        refreshableView = createRefreshableView(context, attrs);
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        addViewInternal(refreshableView, -1,
                new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addLoadingLayouts(headerLayout, footerLayout);
    }

    /** Creates the hosted view. Called from the constructor, before subclass fields are set. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Places the two loading layouts; by default above and below the refreshable view. Subclasses
     * may put them inside the refreshable view instead.
     */
    protected void addLoadingLayouts(View header, View footer) {
        addViewInternal(header, 0,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addViewInternal(footer, -1,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds a view to this layout itself (addView hands children to the refreshable view). */
    protected final void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    /** Children declared inside the widget (in XML or by code) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) headerLayout.setPullLabel(pullLabel);
                if (includeEnd) footerLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) headerLayout.setRefreshingLabel(refreshingLabel);
                if (includeEnd) footerLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) headerLayout.setReleaseLabel(releaseLabel);
                if (includeEnd) footerLayout.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) headerLayout.setLastUpdatedLabel(label);
                if (includeEnd) footerLayout.setLastUpdatedLabel(label);
            }
        };
    }

    /** Ends a running refresh and hides its loading layout. Does nothing when none runs. */
    public final void onRefreshComplete() {
        if (state == STATE_REFRESHING) {
            setState(STATE_RESET);
        }
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            if (state != STATE_REFRESHING) {
                setState(STATE_RESET);
            }
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /** Whether an over-scroll fling of the refreshable view may start a pull; kept as given. */
    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    /** Whether the refreshable view can still be scrolled while a refresh runs. */
    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        scrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    /** True when the refreshable view is at its top, so a pull down may start. */
    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1) || hasNoContentLaidOut();
    }

    /** True when the refreshable view is at its bottom, so a pull up may start. */
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1) || hasNoContentLaidOut();
    }

    /** A view group with nothing laid out yet shows nothing to scroll. */
    private boolean hasNoContentLaidOut() {
        return refreshableView instanceof ViewGroup && ((ViewGroup) refreshableView).getChildCount() == 0;
    }

    private boolean isPullToRefreshEnabled() {
        return mode.permitsPullFromStart() || mode.permitsPullFromEnd();
    }

    private boolean isRefreshingState() {
        return state == STATE_REFRESHING;
    }

    private boolean isReadyForPull() {
        return (mode.permitsPullFromStart() && isReadyForPullStart())
                || (mode.permitsPullFromEnd() && isReadyForPullEnd());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrollingWhileRefreshingEnabled && isRefreshingState()) {
                    return true;
                }
                startDragIfPulled(event.getY());
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (!scrollingWhileRefreshingEnabled && isRefreshingState()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastY = initialY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event.getY());
                } else {
                    lastY = event.getY();
                    pullEvent();
                }
                return beingDragged;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        lastY = event.getY();
                        pullEvent();
                    }
                    if (state == STATE_RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        setState(STATE_REFRESHING);
                        callRefreshListener();
                    } else if (!isRefreshingState()) {
                        setState(STATE_RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Starts a drag once the finger has moved past the touch slop towards a ready end. */
    private void startDragIfPulled(float y) {
        float diff = y - lastY;
        if (Math.abs(diff) <= touchSlop) {
            return;
        }
        if (mode.permitsPullFromStart() && diff >= 1f && isReadyForPullStart()) {
            currentMode = Mode.PULL_FROM_START;
        } else if (mode.permitsPullFromEnd() && diff <= -1f && isReadyForPullEnd()) {
            currentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        beingDragged = true;
        lastY = y;
        pullEvent();
    }

    /** Updates the loading layout from the distance pulled so far. */
    private void pullEvent() {
        if (isRefreshingState()) {
            return;
        }
        float distance = currentMode == Mode.PULL_FROM_END ? initialY - lastY : lastY - initialY;
        distance = Math.max(0f, distance) / FRICTION;
        if (distance == 0f) {
            setState(STATE_RESET);
        } else if (distance < triggerDistance) {
            setState(STATE_PULL_TO_REFRESH);
        } else {
            setState(STATE_RELEASE_TO_REFRESH);
        }
    }

    private void setState(int newState) {
        state = newState;
        LoadingLayout active = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        LoadingLayout other = active == headerLayout ? footerLayout : headerLayout;
        switch (newState) {
            case STATE_PULL_TO_REFRESH:
                other.reset();
                active.pullToRefresh();
                break;
            case STATE_RELEASE_TO_REFRESH:
                other.reset();
                active.releaseToRefresh();
                break;
            case STATE_REFRESHING:
                other.reset();
                active.refreshing();
                break;
            default:
                headerLayout.reset();
                footerLayout.reset();
                break;
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener2 == null) {
            return;
        }
        if (currentMode == Mode.PULL_FROM_END) {
            onRefreshListener2.onPullUpToRefresh(this);
        } else {
            onRefreshListener2.onPullDownToRefresh(this);
        }
    }
}
