// Stand-in for MPAndroidChart (not served), under the shrunk name the app uses: an easing function.
package u1;

import android.animation.TimeInterpolator;

public interface b_2 extends TimeInterpolator {
}
