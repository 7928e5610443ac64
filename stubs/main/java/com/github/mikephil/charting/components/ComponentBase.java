/* Stand-in for MPAndroidChart v3.0.x (not served here): what a chart's description and legend share,
 * being shown or not (this pie chart draws neither; the app turns both off). */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
