/*
 * A ViewPager whose height follows the view given to setHeaderView, measured at that view's
 * natural height. Until such a view is set, it measures like a plain ViewPager.
 */
package com.my.bizcard.tab.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomPager extends ViewPager {
    private View headerView;

    public CustomPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Forces a new measure pass, so the height follows the newly set view.
        requestLayout();
    }

    // Sizes the pager to the measured height of the current page.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(headerView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // An UNSPECIFIED height lets the view report its full natural height, which then becomes
        // an EXACTLY spec for the pager.
        headerView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = headerView.getMeasuredHeight();

        if(height <= 0) {
            height = 0;
        }

        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
