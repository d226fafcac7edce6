// Stand-in for MPAndroidChart's Entry (not served): x its position.
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {
    public float x;
}
