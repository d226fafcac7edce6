// Stand-in for MPAndroidChart (not served), under the shrunk name the app uses: pie chart data.
package x1;

public class e_2 extends b_2 {
}
