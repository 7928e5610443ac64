/* Stand-in for MPAndroidChart v3.0.x (not served here): what the pie chart reads of a data set. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet {
    int getEntryCount();

    PieEntry getEntryForIndex(int index);

    int getColor(int index);

    float getSliceSpace();

    float getSelectionShift();
}
