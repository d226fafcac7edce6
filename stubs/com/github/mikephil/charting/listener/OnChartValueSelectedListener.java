// Stand-in for MPAndroidChart's OnChartValueSelectedListener (not served): told of a tapped slice.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry entry);

    void onNothingSelected();
}
