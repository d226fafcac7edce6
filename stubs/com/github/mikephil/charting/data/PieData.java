// Stand-in for MPAndroidChart's PieData (not served): pie chart data.
package com.github.mikephil.charting.data;

public class PieData extends ChartData {
}
