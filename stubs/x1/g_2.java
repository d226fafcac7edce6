// Stand-in for MPAndroidChart (not served), under the shrunk name the app uses: a pie entry: d its label.
package x1;

public class g_2 extends d_2 {
    public String d;
}
