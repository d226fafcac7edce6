// Stand-in for MPAndroidChart (not served), under the shrunk name the app uses: a point offset (x and y alike).
package d2;

public class b_2 {
    public b_2(int offset) {
    }
}
