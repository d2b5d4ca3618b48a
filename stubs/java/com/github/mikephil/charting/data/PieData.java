// Stand-in for the chart library's PieData: the slice labels, the data set and how values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieData {

    private final List<String> xVals;
    private final PieDataSet dataSet;
    private ValueFormatter valueFormatter;
    private float valueTextSize = 13f;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /**
     * Only stored in this stub, whereas the library's PieData also hands the formatter on to its
     * data set.
     */
    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
