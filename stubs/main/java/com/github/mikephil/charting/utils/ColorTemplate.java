/* Stand-in for MPAndroidChart v3.0.x (not served here): colour helpers. */
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    /** An opaque colour from "#rrggbb". */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        return 0xff000000 | color;
    }
}
