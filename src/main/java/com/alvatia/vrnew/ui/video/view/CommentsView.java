/*
 * Reports a downward drag to a CommentCallback: it notes the Y of the touch-down and calls
 * onPullDown on each later move event below that point.
 */
package com.alvatia.vrnew.ui.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.alvatia.vrnew.ui.video.listener.CommentCallback;

@SuppressLint("AppCompatCustomView")
public class CommentsView extends RelativeLayout {
    /**
     * Optional; with none set, drags are still tracked but nothing is reported.
     */
    private CommentCallback commentCallback;

    public CommentsView(Context context) {
        super(context);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommentsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCommentCallback(CommentCallback commentCallback){
        this.commentCallback=commentCallback;
    }

    private float startY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            // 按下时记录起始位置
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;

            // 移动时判断
            case MotionEvent.ACTION_MOVE:
                // A positive slipY means the finger is lower than at touch-down. The callback
                // fires on every such MOVE, so ten moves below the start give ten calls in one
                // drag.
                int slipY = (int) (event.getY() - startY);
                if (slipY > 0) {
                    if (commentCallback!=null){
                        commentCallback.onPullDown();
                    }
                }
                break;
        }
        // MOVE events only arrive here if the DOWN was consumed, which RelativeLayout's handling
        // does when the view is clickable.
        return super.onTouchEvent(event);
    }
}
