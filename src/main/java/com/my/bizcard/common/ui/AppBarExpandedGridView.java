/*
 * Watches vertical finger movement on the grid and turns it into expand or collapse requests for
 * the listener. Every event still passes on to GridView, so scrolling works as usual. The finger's
 * position at touch-down, or at the last step past the slop, is the reference point. Requests in
 * the same direction as the last one sent are dropped until the direction flips.
 */
package com.my.bizcard.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * A GridView under a collapsible app bar: pulling down while the grid is at its top asks for the
 * bar to expand, pushing up asks for it to collapse.
 */
public class AppBarExpandedGridView extends GridView {

    public interface OnAppBarLayoutExpandedListener {
        void setExpanded(boolean isExpanded);
    }

    private OnAppBarLayoutExpandedListener listener;
    /**
     * Distance in pixels a finger must travel before a movement counts; the system's scaled value
     * for this device.
     */
    private final int touchSlop;
    private float downY;
    /**
     * Null until the first request, so the first direction seen is always sent; after that it
     * holds the last direction sent.
     */
    private Boolean expanded;

    public AppBarExpandedGridView(Context context) {
        this(context, null);
    }

    public AppBarExpandedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnAppBarLayoutExpandedListener(OnAppBarLayoutExpandedListener listener) {
        this.listener = listener;
    }

    private void report(boolean expand) {
        // Drops repeats; for example, two pushes up in a row send false only once.
        if (expanded == null || expanded != expand) {
            expanded = expand;
            listener.setExpanded(expand);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // With a slop of 24 px, a 30 px pull down while the grid cannot scroll further up
                // reports true; a 10 px move reports nothing.
                if (listener != null && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && !canScrollVertically(-1)) {
                        report(true);
                    } else if (dy < 0) {
                        report(false);
                    }
                    // Moves the reference point after each step past the slop, so the next request
                    // needs another full slop of travel.
                    downY = event.getY();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
