/* Stand-in for MPAndroidChart v3.0.x (not served here): a chart's legend, shown or not. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
