// Stand-in for the chart library's value formatter type: turns a slice's value into its label.
package com.github.mikephil.charting.formatter;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
