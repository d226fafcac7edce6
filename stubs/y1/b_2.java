// Stand-in for MPAndroidChart (not served), under the shrunk name the app uses: the percent value formatter.
package y1;

import java.text.DecimalFormat;

public class b_2 {
    public DecimalFormat a;

    public String format(float value) {
        return a.format(value) + " %";
    }
}
