// Stand-in for MPAndroidChart's MPPointF (not served): a point offset (x and y alike).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public MPPointF(int offset) {
    }
}
