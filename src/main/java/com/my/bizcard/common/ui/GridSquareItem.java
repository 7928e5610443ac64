/*
 * Makes this LinearLayout square by measuring its height with the width's measure spec, so height
 * is constrained exactly like width.
 */
package com.my.bizcard.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GridSquareItem extends LinearLayout {

    public GridSquareItem(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        super.onMeasure( widthMeasureSpec, widthMeasureSpec );
    }
}
