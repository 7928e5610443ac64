/*
 * A DatePicker that, on each touch down inside it, asks its parent chain not to intercept the rest
 * of that gesture. This lets the picker's own wheels scroll inside a scrolling container. It never
 * takes touches from its children for itself.
 */
package com.my.bizcard.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.DatePicker;

/**
 * The date dialog's DatePicker; it keeps its touches from the scrolling container around it.
 */
public class CustomDatePicker extends DatePicker {

    public CustomDatePicker(Context context) {
        super(context);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the down event asks; the request lasts until the gesture ends, and the next down
        // asks again.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // Returns false so the touch still goes on to the child wheels.
        return false;
    }
}
