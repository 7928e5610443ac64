/*
 * Feeds every touch to a pinch detector and a gesture detector, and always consumes it. A zoom
 * starts from the matrix the resting scale type produced, switches the view to MATRIX and scales
 * that copy about the focus point; panning translates it. zoom holds the total factor, from 1 to
 * MAX_ZOOM, and dropping back to 1 restores the resting scale type. getScaleType and setScaleType
 * work only with restType.
 */
package com.my.bizcard.common.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user zooms with a pinch or a double tap and pans while zoomed. The scale type
 * set by callers stays the resting display; a zoom is drawn as a matrix on top of it.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private ScaleType restType;
    private final Matrix zoomMatrix = new Matrix();
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the scale type in effect once ImageView has applied its attributes as the resting
        // type.
        restType = super.getScaleType();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Forwards single taps as clicks, because onTouchEvent consumes every event and
                // ImageView's own click handling never runs.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isZoomed()) {
                    resetZoom();
                } else {
                    // A double tap toggles between the resting display and a 2x zoom centred on
                    // the tap.
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!isZoomed()) {
                    return false;
                }
                // dx and dy are the distance scrolled since the previous call, so subtracting them
                // moves the image with the finger.
                zoomMatrix.postTranslate(-dx, -dy);
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        if (!isZoomed()) {
            // Copies the current display before switching to MATRIX, so the first zoom step starts
            // from exactly what is on screen.
            zoomMatrix.set(getImageMatrix());
            super.setScaleType(ScaleType.MATRIX);
        }
        // At zoom 3, a factor of 2 asks for 6, which is clamped to 4, so the matrix is scaled by
        // 4/3.
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        if (target <= 1f) {
            resetZoom();
            return;
        }
        // Scaling by the ratio of the new total to the old keeps zoom equal to the factor
        // accumulated in the matrix.
        zoomMatrix.postScale(target / zoom, target / zoom, focusX, focusY);
        zoom = target;
        setImageMatrix(zoomMatrix);
    }

    public boolean isZoomed() {
        return zoom > 1f;
    }

    public void resetZoom() {
        zoom = 1f;
        zoomMatrix.reset();
        super.setScaleType(restType);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // While zoomed, a new type is only stored, and it takes effect when the zoom resets.
        restType = scaleType;
        if (!isZoomed()) {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public ScaleType getScaleType() {
        return restType;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (isZoomed() && getParent() != null) {
            // Keeps parents such as a pager from taking over a pan while the image is zoomed.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
