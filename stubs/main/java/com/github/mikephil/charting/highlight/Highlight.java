/* Stand-in for MPAndroidChart v3.0.x (not served here): a selected value (x = slice index). */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
