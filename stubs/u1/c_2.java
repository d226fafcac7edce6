// Stand-in for MPAndroidChart (not served), under the shrunk name the app uses: the easing functions; a eases in and out (quadratic).
package u1;

public final class c_2 {
    public static final b_2 a = t -> t < 0.5f ? 2 * t * t : 1 - (float) Math.pow(-2 * t + 2, 2) / 2;

    private c_2() {
    }
}
