package com.my.bizcard.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * The screens' title bar. Its buttons and title views are its children in the layout:
 * - a child tagged "title" (android:tag) shows the title;
 * - a child whose tag is a comma list of types (e.g. "3,8") is shown only for those bar types, and an
 *   image child only when the screen has given it an image (a button the screen left without one stays hidden);
 * - clicks on any clickable child go to the listener given to setOnClickListener.
 */
public class BizTitleBar extends RelativeLayout {

    private static final String TITLE_TAG = "title";

    public BizTitleBar(Context context) {
        super(context);
    }

    public BizTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        View view = findViewWithTag(TITLE_TAG);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    public void setTitleBarType(String type) {
        showForType(this, type);
    }

    private void showForType(ViewGroup group, String type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof String && ((String) tag).matches("[0-9]+(,[0-9]+)*")) {
                boolean shown = Arrays.asList(((String) tag).split(",")).contains(type)
                        && !(child instanceof ImageView && ((ImageView) child).getDrawable() == null && child.getBackground() == null);
                child.setVisibility(shown ? View.VISIBLE : View.GONE);
            }
            if (child instanceof ViewGroup) {
                showForType((ViewGroup) child, type);
            }
        }
    }

    /** Sets the bar type and paints the bar in the colour given as "#rrggbb". */
    public void applyBackgroundColor(String type, String color) {
        setTitleBarType(type);
        setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        setClickListener(this, listener);
    }

    private void setClickListener(ViewGroup group, OnClickListener listener) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.isClickable()) {
                child.setOnClickListener(listener);
            }
            if (child instanceof ViewGroup) {
                setClickListener((ViewGroup) child, listener);
            }
        }
    }
}
