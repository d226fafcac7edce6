// Stand-in for Material's DynamicColors (served only as an Android archive): only the availability check the app calls.
package com.google.android.material.color;

import android.os.Build;

public final class DynamicColors {
    private DynamicColors() {
    }

    /** Dynamic colour exists from Android 12 (API 31) on. */
    public static boolean isDynamicColorAvailable() {
        return Build.VERSION.SDK_INT >= 31;
    }
}
