// Stand-in for MPAndroidChart's BaseEntry (not served): y the entry's value, data what it carries.
package com.github.mikephil.charting.data;

public class BaseEntry {
    public float y;
    public Object data;
}
