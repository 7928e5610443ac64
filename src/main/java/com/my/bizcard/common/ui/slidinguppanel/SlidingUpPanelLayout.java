/*
 * Places child 0 at the top left and child 1, the panel, at a top edge computed from slideOffset,
 * which runs from 0 (collapsed) to 1 (expanded). Every offset change goes through moveTo, which
 * clamps it, requests layout and a redraw, and notifies slide listeners. State changes go through
 * changeState, which reports each transition once. A drag makes the offset follow the finger, and
 * on release setPanelState animates to a settled state. With fewer than two children,
 * setPanelState and touch handling do nothing.
 */
package com.my.bizcard.common.ui.slidinguppanel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout of two children: the main content and a panel that slides up over it from the bottom.
 * Collapsed, the panel shows its minimum height (android:minHeight, 68dp if unset); expanded, its
 * full height. The panel is dragged with the finger or moved by setPanelState; while it is open
 * the content behind is shaded and a tap on the shade goes to the fade click listener.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState { EXPANDED, COLLAPSED, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * Shade colour at full expansion: black with alpha 0x99; the alpha is scaled by slideOffset
     * when drawn.
     */
    private static final int FADE_COLOR = 0x99000000;

    /**
     * Listeners are called in the order they were added; each loop iterates over a copy, so a
     * listener may add others during a callback.
     */
    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private final Paint fadePaint = new Paint();
    private final int touchSlop;
    private PanelState state = PanelState.COLLAPSED;
    private float slideOffset;
    private OnClickListener fadeOnClickListener;
    private ValueAnimator animator;
    /**
     * Finger Y and slideOffset at touch-down; a drag is measured against both.
     */
    private float downY;
    private float downOffset;
    /**
     * True from a move past the slop until release or cancel.
     */
    private boolean dragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(final PanelState newState) {
        // DRAGGING cannot be requested, and without a panel there is nothing to move.
        if (newState == PanelState.DRAGGING || getChildCount() < 2) {
            return;
        }
        // Cancels a running animation so two animators never drive the offset at once.
        if (animator != null) {
            animator.cancel();
        }
        // Animates from the current offset, so a panel released mid-way settles from where it is.
        animator = ValueAnimator.ofFloat(slideOffset, newState == PanelState.EXPANDED ? 1f : 0f);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
                // The new state is reported only on the final frame; a cancelled animation leaves
                // the state as it was, for example still DRAGGING.
                if (animation.getAnimatedFraction() >= 1f) {
                    changeState(newState);
                }
            }
        });
        animator.start();
    }

    private View panel() {
        return getChildAt(1);
    }

    private int collapsedHeight() {
        int min = panel().getMinimumHeight();
        // With no minHeight at density 3, the collapsed height is 204 px.
        return min > 0 ? min : (int) (68 * getResources().getDisplayMetrics().density);
    }

    private int panelTop(float offset) {
        int range = panel().getMeasuredHeight() - collapsedHeight();
        // A 1000 px layout, a 600 px panel and a 100 px collapsed height give a range of 500, so
        // offset 0 puts the top at 900, offset 1 at 400 and offset 0.5 at 650.
        return getMeasuredHeight() - collapsedHeight() - (int) (offset * range);
    }

    private void moveTo(float offset) {
        slideOffset = Math.max(0f, Math.min(1f, offset));
        // The new offset reaches the screen through onLayout, which places the panel, and the
        // redraw, which repaints the shade.
        requestLayout();
        invalidate();
        for (PanelSlideListener listener : new ArrayList<>(listeners)) {
            listener.onPanelSlide(panel(), slideOffset);
        }
    }

    private void changeState(PanelState newState) {
        // Repeated DRAGGING calls during one drag are reported only once.
        if (newState == state) {
            return;
        }
        PanelState previous = state;
        state = newState;
        for (PanelSlideListener listener : new ArrayList<>(listeners)) {
            listener.onPanelStateChanged(panel(), previous, newState);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = child.getLayoutParams().height;
            // A fixed height is used exactly, WRAP_CONTENT gets at most the layout's height and
            // MATCH_PARENT gets exactly that height; width is always the full layout width.
            int heightSpec = childHeight >= 0
                    ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height,
                            childHeight == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getChildAt(0);
        if (main != null) {
            main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            int top = panelTop(slideOffset);
            panel().layout(0, top, panel().getMeasuredWidth(), top + panel().getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == getChildAt(0) && getChildCount() > 1 && slideOffset > 0f) {
            // Drawn right after child 0, so the panel, drawn later, stays above the shade; offset
            // 0.5 gives alpha 76 out of 153.
            int alpha = (int) (((FADE_COLOR >>> 24) & 0xff) * slideOffset);
            fadePaint.setColor((alpha << 24) | (FADE_COLOR & 0xffffff));
            // The shade covers only the area above the panel's current top.
            canvas.drawRect(0, 0, getWidth(), panel().getTop(), fadePaint);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downOffset = slideOffset;
                dragging = false;
                // a touch on the shade above an open panel is taken here
                return slideOffset > 0f && event.getY() < panel().getTop();
            case MotionEvent.ACTION_MOVE:
                // Only a touch that went down on the panel starts a drag here; once dragging, the
                // rest of the gesture is taken from the children.
                if (downY >= panel().getTop() && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return false;
        }
        // At least 1, so the division below is never by zero when the panel is no taller than its
        // collapsed height.
        int range = Math.max(1, panel().getMeasuredHeight() - collapsedHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Set here only when this view receives the DOWN itself; for a drag taken over on
                // MOVE, the values stored in onInterceptTouchEvent are used.
                downY = event.getY();
                downOffset = slideOffset;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up 250 px with a range of 500 adds 0.5 to the offset at
                // touch-down.
                if (dragging || Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    changeState(PanelState.DRAGGING);
                    moveTo(downOffset + (downY - event.getY()) / range);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Settles in the direction of travel: ending above the start offset expands,
                    // ending below collapses, and an unchanged offset goes to the nearer end.
                    setPanelState(slideOffset > downOffset ? PanelState.EXPANDED
                            : slideOffset < downOffset ? PanelState.COLLAPSED
                            : slideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
                } else if (fadeOnClickListener != null && slideOffset > 0f && downY < panel().getTop()) {
                    // A touch that went down on the shade and never became a drag goes to the fade
                    // click listener.
                    fadeOnClickListener.onClick(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A cancelled drag settles to the nearer end, with 0.5 and above expanding.
                    setPanelState(slideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
                }
                return true;
            default:
                return true;
        }
    }
}
