/* Stand-in for MPAndroidChart v3.0.x (not served here): the slices of a pie with their colours,
 * the gap between slices and how far a selected slice moves out (both in dp). The slices carry no
 * icons and the legend (where the label shows) is not drawn, so icon settings and label are not kept. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet implements IPieDataSet {
    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        colors.add(0xff8ceaff);
    }

    public void setSliceSpace(float dp) {
        sliceSpace = Math.max(0f, Math.min(20f, dp));
    }

    public void setSelectionShift(float dp) {
        selectionShift = dp;
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setIconsOffset(MPPointF offset) {
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    @Override
    public float getSliceSpace() {
        return sliceSpace;
    }

    @Override
    public float getSelectionShift() {
        return selectionShift;
    }
}
