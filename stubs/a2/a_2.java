// Stand-in for MPAndroidChart (not served), under the shrunk name the app uses: the data-set interface.
package a2;

public interface a_2 {
}
