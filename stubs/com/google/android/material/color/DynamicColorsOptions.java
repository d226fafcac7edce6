// Stand-in for Material's DynamicColorsOptions (served only as an Android archive): the precondition and the callback
// that the activity lifecycle callback uses, and the Builder that sets them.
package com.google.android.material.color;

import android.app.Activity;

public final class DynamicColorsOptions {
    public interface Precondition {
        boolean shouldApplyDynamicColors(Activity activity);
    }

    public interface OnAppliedCallback {
        void onApplied(Activity activity);
    }

    public static final Precondition ALWAYS_ALLOW = activity -> true;
    public static final OnAppliedCallback NO_OP_CALLBACK = activity -> { };

    public final Precondition precondition;
    public final OnAppliedCallback onAppliedCallback;

    public DynamicColorsOptions(Builder builder) {
        this.precondition = builder.precondition;
        this.onAppliedCallback = builder.onAppliedCallback;
    }

    public static final class Builder {
        public Precondition precondition = ALWAYS_ALLOW;
        public OnAppliedCallback onAppliedCallback = NO_OP_CALLBACK;
    }
}
