/*
 * Draws a two-segment chevron whose bend point moves vertically with a progress value between 0
 * and 1. setProgress clamps the value, then either applies it at once or animates to it from the
 * current value over 150 ms. Each change invalidates the view, and onDraw rebuilds the path from
 * the current progress and the padded size. Each call first cancels any running animation, so the
 * most recent call decides the final progress.
 */
package com.my.bizcard.common.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A chevron that turns from pointing down (progress 0, "more") to pointing up (progress 1,
 * "less"), drawn in between for the progress given, with or without an animation.
 */
public class ExpandIconView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float progress;
    private ValueAnimator animator;

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A 2 dp stroke, converted to pixels with the screen density; for example, 6 px at density
        // 3.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(float progress, boolean animate) {
        // Clamps the value; for example, 1.4 becomes 1 and -0.2 becomes 0.
        float target = Math.max(0f, Math.min(1f, progress));
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            this.progress = target;
            invalidate();
            return;
        }
        // Starts from the current progress, which may be mid-animation, so a reversal continues
        // from where the chevron is.
        animator = ValueAnimator.ofFloat(this.progress, target);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ExpandIconView.this.progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        // tip below the ends at progress 0, above them at progress 1
        float lift = (1 - 2 * progress) * h / 6;
        path.reset();
        // The ends sit a third of the width either side of centre. With h = 60, progress 0 puts
        // them at cy - 10 and the tip at cy + 10, progress 0.5 draws a flat line, and progress 1
        // swaps them.
        path.moveTo(cx - w / 3, cy - lift);
        path.lineTo(cx, cy + lift);
        path.lineTo(cx + w / 3, cy - lift);
        canvas.drawPath(path, paint);
    }
}
