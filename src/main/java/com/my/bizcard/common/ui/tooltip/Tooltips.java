/*
 * Builds a rounded text bubble in a PopupWindow, to be shown under an anchor view. create passes a
 * TooltipData, the anchor and a width percentage to the private constructor. The constructor turns
 * the dp and sp sizes into pixels, styles a TextView, and wraps it in a popup that stays fixed for
 * the object's life. show then opens that popup below the stored anchor.
 */
package com.my.bizcard.common.ui.tooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tooltip: a rounded text bubble shown under its anchor view, at most the given percentage of
 * the screen wide.
 */
public class Tooltips {

    /**
     * Built once in the constructor; show and the touch interceptor both act on this same popup.
     */
    private final PopupWindow popup;
    private final View anchor;

    /**
     * The context is not read; the call only packs its arguments into a TooltipData.
     */
    public static TooltipData createData(Context context, CharSequence text, int backgroundColor, int textColor,
                                         int textSizeSp, int paddingDp, int radiusDp, boolean dismissOnTouch) {
        return new TooltipData(text, backgroundColor, textColor, textSizeSp, paddingDp, radiusDp, dismissOnTouch);
    }

    public static Tooltips create(Context context, TooltipData data, View anchor, int widthPercent) {
        return new Tooltips(context, data, anchor, widthPercent);
    }

    private Tooltips(Context context, TooltipData data, View anchor, int widthPercent) {
        this.anchor = anchor;
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setText(data.text);
        text.setTextColor(data.textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.textSizeSp);
        // With paddingDp 8 at density 2 this gives 16 px at the sides and 8 px at the top and
        // bottom, so the bubble is flatter than it is wide.
        int padding = (int) (data.paddingDp * density);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        // The cap comes from the screen width, not the anchor's: at 1080 px and widthPercent 70 it
        // is 1080 * 70 / 100 = 756 px, and longer text wraps.
        text.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * widthPercent / 100);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(data.backgroundColor);
        bubble.setCornerRadius(data.radiusDp * density);
        text.setBackground(bubble);

        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable lets outside touches dismiss the popup while the
        // bubble stays the only thing drawn.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        // When this is set, any touch event the popup receives closes it and is consumed.
        if (data.dismissOnTouch) {
            popup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    popup.dismiss();
                    return true;
                }
            });
        }
    }

    public void show() {
        popup.showAsDropDown(anchor);
    }
}
