/*
 * Recomputes the image matrix each time the view's frame is set, so the crop follows the view's
 * size. The scale is the larger of the two fit ratios, so the image covers the padded area. The
 * overflow on each axis is then shifted by the percentage fields: 0.5 splits it evenly and 0 keeps
 * the leading edge.
 */
package com.my.bizcard.common.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that fills its bounds like CENTER_CROP but places the visible window at a
 * percentage of the overflow: horizontally centred, vertically from the top (a receipt's head).
 */
public class PercentageCropImageView extends ImageView {

    private float cropXPercent = 0.5f;
    private float cropYPercent = 0f;

    public PercentageCropImageView(Context context) {
        this(context, null);
    }

    public PercentageCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is needed for the setImageMatrix call in setFrame to take effect.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        Drawable drawable = getDrawable();
        // Skips drawables without an intrinsic size, such as plain colours, which would otherwise
        // cause a division by zero.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int viewWidth = r - l - getPaddingLeft() - getPaddingRight();
            int viewHeight = b - t - getPaddingTop() - getPaddingBottom();
            float scale = Math.max(viewWidth / (float) drawable.getIntrinsicWidth(),
                    viewHeight / (float) drawable.getIntrinsicHeight());
            float overflowX = drawable.getIntrinsicWidth() * scale - viewWidth;
            float overflowY = drawable.getIntrinsicHeight() * scale - viewHeight;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // A 100x100 view and a 200x400 image give scale 0.5 and a 100x200 scaled image. The
            // overflow is 0 and 100, and neither is shifted, so the top 100 px show.
            matrix.postTranslate(-overflowX * cropXPercent, -overflowY * cropYPercent);
            setImageMatrix(matrix);
        }
        return changed;
    }
}
