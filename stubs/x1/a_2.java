// Stand-in for MPAndroidChart (not served), under the shrunk name the app uses: the base entry: a its value, b its data.
package x1;

public class a_2 {
    public float a;
    public Object b;
}
