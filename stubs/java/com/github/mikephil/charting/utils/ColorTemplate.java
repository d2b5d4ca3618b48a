// Stand-in for the chart library's ColorTemplate: colours written as hex digits.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    /** An opaque colour from hex digits such as "813261" or "#813261". */
    public static int rgb(String hex) {
        return 0xFF000000 | Integer.parseInt(hex.replace("#", ""), 16);
    }
}
