/*
 * Expanding marks the group in the adapter's opening set. getChildView then fades each new child
 * row in from slightly above and clears the mark once the last child is built. Collapsing fades
 * the visible child rows out and slides them up, then collapses after DURATION. Each row's view
 * properties are reset when the row is built again.
 */
package com.my.bizcard.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Set;

/**
 * An ExpandableListView whose groups open and close with their rows fading and sliding in/out.
 * Its adapter extends AnimatedExpandableListAdapter and gives the real rows.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long DURATION = 200;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps a typed reference so the expand and collapse animations can reach the adapter's
     * opening set.
     */
    public void setAdapter(AnimatedExpandableListAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    public boolean expandGroupWithAnimation(int groupPosition) {
        if (adapter != null) {
            // Must be marked before expandGroup, because that call makes the list build the child
            // rows that read the mark.
            adapter.opening.add(groupPosition);
        }
        return expandGroup(groupPosition);
    }

    public boolean collapseGroupWithAnimation(final int groupPosition) {
        int first = getFirstVisiblePosition();
        boolean animated = false;
        for (int i = 0; i < getChildCount(); i++) {
            long packed = getExpandableListPosition(first + i);
            // Each on-screen row's flat position is mapped to a packed position, and only child
            // rows of this group are animated.
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPosition) {
                View row = getChildAt(i);
                // For example, a 120 px row fades out while moving 60 px up over 200 ms.
                row.animate().alpha(0f).translationY(-row.getHeight() / 2f).setDuration(DURATION);
                animated = true;
            }
        }
        // With no child rows on screen, the group collapses at once.
        if (!animated) {
            return collapseGroup(groupPosition);
        }
        // The real collapse waits until the fade-out ends, and the method reports success before
        // that.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPosition);
            }
        }, DURATION);
        return true;
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private final Set<Integer> opening = new HashSet<>();

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            View row = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // A reused row may still carry a fade-out from a collapse, so that animation is
            // stopped and the row's state is set again below.
            row.animate().cancel();
            if (opening.contains(groupPosition)) {
                row.setAlpha(0f);
                // The row starts a twentieth of the list's height above its place, for example 50
                // px in a 1000 px list.
                row.setTranslationY(-parent.getHeight() / 20f);
                row.animate().alpha(1f).translationY(0f).setDuration(DURATION);
                // The mark is cleared when the last child is built, so later rebuilds of the
                // group's rows are not animated.
                if (isLastChild) {
                    opening.remove(groupPosition);
                }
            } else {
                row.setAlpha(1f);
                row.setTranslationY(0f);
            }
            return row;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
