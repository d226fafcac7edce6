// Stand-in for MPAndroidChart's DataSet (not served): slice colours, value text colours, label, axis, value formatter,
// typeface and text size, the entries and their largest and smallest value and x; the other fields are style settings
// the pie stand-in keeps but does not draw.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class DataSet implements IDataSet {
    public List<Integer> colors;
    public List<Integer> valueColors;
    public String label;
    public int axisDependency;
    public boolean highlightEnabled;
    public PercentFormatter valueFormatter;
    public Typeface valueTypeface;
    public int form;
    public float formSize;
    public float formLineWidth;
    public boolean drawValues;
    public MPPointF iconsOffset;
    public float valueTextSize;
    public boolean visible;
    public List entries;
    public float yMax;
    public float yMin;
    public float xMax;
    public float xMin;
}
