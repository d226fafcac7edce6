// Stand-in for Material's DynamicColorsActivityLifecycleCallback (served only as an Android archive). There is no
// wallpaper colour source here, so the theme stays as the activity set it; the options'
// precondition and callback still run for each activity created.
package com.google.android.material.color;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class DynamicColorsActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private final DynamicColorsOptions options;

    public DynamicColorsActivityLifecycleCallback(DynamicColorsOptions options) {
        this.options = options;
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        if (options.precondition.shouldApplyDynamicColors(activity)) {
            options.onAppliedCallback.onApplied(activity);
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
