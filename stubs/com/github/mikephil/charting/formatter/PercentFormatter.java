// Stand-in for MPAndroidChart's PercentFormatter (not served): a value with its decimal format and a percent sign.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {
    public DecimalFormat decimalFormat;

    public String format(float value) {
        return decimalFormat.format(value) + " %";
    }
}
