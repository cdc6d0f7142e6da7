/*
 * Reports a pull-down release at the top of a linear list to a CommentCallback. It measures
 * vertical travel in raw screen coordinates from the touch-down. On release, if the finger is
 * lower than at the start and the first visible item is position 0, it calls onPullDown, except
 * for the first such release.
 */
package com.alvatia.vrnew.ui.video.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alvatia.vrnew.ui.video.listener.CommentCallback;
import com.alvatia.vrnew.ui.video.view.videorecyclerview.VideoRecyclerView;

public class VideoDetailRecycle extends VideoRecyclerView {
    public VideoDetailRecycle(Context context) {
        super(context);
    }

    public VideoDetailRecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDetailRecycle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCommentCallback(CommentCallback commentCallback) {
        this.commentCallback = commentCallback;
    }

    private CommentCallback commentCallback;

    private float downRawY;
    private float deltaY;
    /**
     * Starts true, so the first qualifying release only clears it.
     */
    private boolean loadPending = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A downRawY of -1, set by the default branch, is replaced with this event's raw Y, so a
        // later MOVE measures from a real point.
        if (downRawY == -1) {
            downRawY = event.getRawY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = event.getRawY();
                deltaY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                deltaY = event.getRawY() - downRawY;
                break;
            case MotionEvent.ACTION_UP:
                // deltaY is cleared on DOWN, so it holds the last MOVE value of the current
                // gesture, or 0 if there was none.
                if (deltaY > 0) {
                    if (getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        if (firstVisibleItemPosition == 0 && commentCallback != null) {
                            /**
                             * 下拉到了第一条
                             */
                            // 第一次下拉到顶部时不触发回调
                            if (!loadPending) {
                                // Tracing loadPending: the first qualifying release finds it true
                                // and clears it. The next finds it false, calls back and sets it
                                // true, but the line below sets it false again, so every
                                // qualifying release after the first calls onPullDown.
                                commentCallback.onPullDown();
                                loadPending = true;
                            }
                            loadPending = false;
                        }
                    }
                }
                break;
            default:
                // Actions other than DOWN, MOVE and UP, such as CANCEL, mark the start point as
                // unknown.
                downRawY = -1;
                break;
        }
        return super.onTouchEvent(event);
    }
}
