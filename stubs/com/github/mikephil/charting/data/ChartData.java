// Stand-in for MPAndroidChart's ChartData (not served): the value bounds of all data sets, of those on the left axis
// and of those on the right axis, and the data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartData {
    public float yMax;
    public float yMin;
    public float xMax;
    public float xMin;
    public float leftAxisMax;
    public float leftAxisMin;
    public float rightAxisMax;
    public float rightAxisMin;
    public List<IDataSet> dataSets;

    /** Sets the value text colour of every data set. */
    public void setValueTextColor(int color) {
        for (Object set : dataSets) {
            List<Integer> colors = new ArrayList<>();
            colors.add(color);
            ((DataSet) set).valueColors = colors;
        }
    }
}
