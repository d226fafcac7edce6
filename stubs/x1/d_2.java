// Stand-in for MPAndroidChart (not served), under the shrunk name the app uses: an entry: c its x position.
package x1;

public class d_2 extends a_2 {
    public float c;
}
