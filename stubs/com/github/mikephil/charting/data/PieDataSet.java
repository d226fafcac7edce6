// Stand-in for MPAndroidChart's PieDataSet (not served): the pie's style settings (kept, not drawn).
package com.github.mikephil.charting.data;

public class PieDataSet extends DataSet {
    public float selectionShift;
    public int xValuePosition;
    public int yValuePosition;
    public int valueLineColor;
    public float valueLineWidth;
    public float valueLinePart1OffsetPercentage;
    public float valueLinePart1Length;
    public float valueLinePart2Length;
    public boolean valueLineVariableLength;
}
