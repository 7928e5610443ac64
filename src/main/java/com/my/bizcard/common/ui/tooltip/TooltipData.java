package com.my.bizcard.common.ui.tooltip;

/**
 * What a tooltip shows and how: its text, colours, text size (sp), padding and corner radius (dp),
 * and whether a touch anywhere closes it.
 */
public class TooltipData {
    final CharSequence text;
    final int backgroundColor;
    final int textColor;
    final int textSizeSp;
    final int paddingDp;
    final int radiusDp;
    final boolean dismissOnTouch;

    TooltipData(CharSequence text, int backgroundColor, int textColor, int textSizeSp, int paddingDp,
                int radiusDp, boolean dismissOnTouch) {
        this.text = text;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSizeSp = textSizeSp;
        this.paddingDp = paddingDp;
        this.radiusDp = radiusDp;
        this.dismissOnTouch = dismissOnTouch;
    }
}
