/*
 * Animates a view's layout height between its current height and either zero or its full measured
 * height. It writes the height into the layout params on each frame and requests a layout. At the
 * end it hides a collapsed view and puts the height back to WRAP_CONTENT.
 */
package com.my.bizcard.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Collapses a view to zero height, or expands it to its measured height, over a duration. */
public class ViewAnimationUtil {

    public static void setCollapsed(final View view, int durationMs, final boolean collapsed) {
        if (view == null) {
            return;
        }
        // A view that is not visible starts from 0, so expanding a GONE view grows from nothing.
        int from = view.getVisibility() == View.VISIBLE ? view.getHeight() : 0;
        int to = 0;
        if (!collapsed) {
            // Measures at the parent's exact width with unbounded height, giving the height the
            // content needs at that width. This only works if the view has a parent.
            int width = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
            view.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            to = view.getMeasuredHeight();
            // Pins the height at the start value before making the view visible, so it does not
            // show at full size for one frame.
            view.getLayoutParams().height = from;
            view.setVisibility(View.VISIBLE);
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
                // The update for the final fraction finishes the animation. A collapsed view
                // becomes GONE, and either way the height goes back to WRAP_CONTENT so later
                // content changes resize it.
                if (animation.getAnimatedFraction() == 1f) {
                    if (collapsed) {
                        view.setVisibility(View.GONE);
                    }
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        });
        animator.start();
    }
}
