/*
 * Walks a view tree depth-first and gives each TextView, including its subclasses, the sans-serif
 * family. Each view keeps its current style, and a view with no typeface gets normal. The context
 * is passed along but never read.
 */
package com.my.bizcard.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives every text under a view the app's font (sans-serif), keeping each text's bold/italic style.
 */
public class FontUtil {

    public static void setFont(Context context, View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            Typeface current = text.getTypeface();
            // getStyle carries over the bold and italic bits, so a bold label stays bold in the
            // new family.
            text.setTypeface(Typeface.create("sans-serif", current != null ? current.getStyle() : Typeface.NORMAL));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFont(context, group.getChildAt(i));
            }
        }
    }
}
