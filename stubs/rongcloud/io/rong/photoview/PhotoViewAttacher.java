// Stand-in for RongCloud's copy of PhotoView (io.rong.photoview), holding only the members the app
// calls.
package io.rong.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom for an ImageView: a double tap zooms to 2x around the tapped point, the next one back to
 * 1x; a single tap is passed on as the view's click.
 */
public class PhotoViewAttacher {
    private static final float ZOOM = 2f;

    private final ImageView imageView;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        final GestureDetector detector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return PhotoViewAttacher.this.imageView.performClick();
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (isZoomed()) {
                            resetZoom();
                        } else {
                            ImageView v = PhotoViewAttacher.this.imageView;
                            v.setPivotX(e.getX());
                            v.setPivotY(e.getY());
                            v.setScaleX(ZOOM);
                            v.setScaleY(ZOOM);
                        }
                        return true;
                    }
                });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    /** Shows the image with scaleType, at 1x zoom. */
    public void setScaleType(ImageView.ScaleType scaleType) {
        resetZoom();
        imageView.setScaleType(scaleType);
    }

    private boolean isZoomed() {
        return imageView.getScaleX() != 1f || imageView.getScaleY() != 1f;
    }

    private void resetZoom() {
        imageView.setScaleX(1f);
        imageView.setScaleY(1f);
    }
}
