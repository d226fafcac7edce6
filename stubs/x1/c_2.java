// Stand-in for MPAndroidChart (not served), under the shrunk name the app uses: a data set. a slice colours, b value text colours, c label, d axis, f value formatter,
// g value typeface, m value text size, o entries, p/q largest and smallest value, r/s largest and
// smallest x; the other fields are style settings the pie stand-in keeps but does not draw.
package x1;

import android.graphics.Typeface;

import java.util.List;

public class c_2 implements a2.a_2 {
    public List<Integer> a;
    public List<Integer> b;
    public String c;
    public int d;
    public boolean e;
    public y1.b_2 f;
    public Typeface g;
    public int h;
    public float i;
    public float j;
    public boolean k;
    public d2.b_2 l;
    public float m;
    public boolean n;
    public List o;
    public float p;
    public float q;
    public float r;
    public float s;
}
