/*
 * Stand-in for MPAndroidChart, which no registry here serves: only what this app calls,
 * written from its callers. The slices and their colours, taken in turn.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private int[] colors = {Color.GRAY};

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
