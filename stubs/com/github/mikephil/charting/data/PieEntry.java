// Stand-in for MPAndroidChart's PieEntry (not served): a slice with its label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public String label;
}
