/* Stand-in for MPAndroidChart v3.0.x (not served here): a chart's description text, shown or not. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
