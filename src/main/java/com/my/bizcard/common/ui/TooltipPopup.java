package com.my.bizcard.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.my.bizcard.common.ui.tooltip.Tooltips;

/**
 * The receipt screen's tooltip: the anchor's content description in a dark bubble under it.
 */
public class TooltipPopup {

    private final Context context;

    public TooltipPopup(Context context) {
        this.context = context;
    }

    public void showTooltip(View anchor) {
        Tooltips.create(context, Tooltips.createData(context, anchor.getContentDescription(),
                Color.parseColor("#cc222222"), Color.WHITE, 12, 20, 18, true), anchor, 80).show();
    }
}
