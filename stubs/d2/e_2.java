// Stand-in for MPAndroidChart (not served), under the shrunk name the app uses: the unit helpers.
package d2;

import android.content.res.Resources;

public final class e_2 {
    private e_2() {
    }

    /** Density-independent pixels to pixels. */
    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
