package base;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/** Finishes the screen on a back press; n names the screen that registered it. */
public final class BackPressCallback extends OnBackPressedCallback {
    private final Activity activity;

    public BackPressCallback(Activity activity, int n) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
