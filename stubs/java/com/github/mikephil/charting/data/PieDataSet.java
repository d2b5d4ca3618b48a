// Stand-in for the chart library's PieDataSet: the slices' values, their colours and the gap between them.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

    private final List<Entry> yVals;
    private final String label;
    private int[] colors = {0xFF888888};
    private float sliceSpace;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /** The colour of the slice at that index; the colours repeat when there are fewer. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
