// Stand-in for MPAndroidChart (not served), under the shrunk name the app uses: chart data: a..h the value bounds, i the data sets.
package x1;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public float a;
    public float b;
    public float c;
    public float d;
    public float e;
    public float f;
    public float g;
    public float h;
    public List i;

    /** Sets the value text colour of every data set. */
    public void b(int color) {
        for (Object set : i) {
            List<Integer> colors = new ArrayList<>();
            colors.add(color);
            ((c_2) set).b = colors;
        }
    }
}
