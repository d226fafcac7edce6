// Stand-in for MPAndroidChart (not served), under the shrunk name the app uses: the pie data set, with the pie's style settings (kept, not drawn).
package x1;

public class f_2 extends c_2 {
    public float t;
    public int u;
    public int v;
    public int w;
    public float x;
    public float y;
    public float z;
    public float A;
    public boolean B;
}
