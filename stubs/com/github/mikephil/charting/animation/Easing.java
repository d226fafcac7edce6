// Stand-in for MPAndroidChart's Easing (not served): the easing functions; EaseInOutQuad eases in and out (quadratic).
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInOutQuad = t -> t < 0.5f ? 2 * t * t : 1 - (float) Math.pow(-2 * t + 2, 2) / 2;

    private Easing() {
    }
}
