// Stand-in for MPAndroidChart's OnChartValueSelectedListener (not served): told of a tapped slice.
package com.github.mikephil.charting.listener;

public interface OnChartValueSelectedListener {
    void onValueSelected(x1.d_2 entry);

    void onNothingSelected();
}
