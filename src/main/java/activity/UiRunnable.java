/*
 * Replaces the given activity's content with the per-app statistics layout when run, so it belongs
 * on the UI thread.
 */
package activity;

import android.app.Activity;

import com.alftendev.notlistener.R;

/** 11 sets the statistics layout of one app. */
public final class UiRunnable implements Runnable {
    private final Activity activity;

    public UiRunnable(int n, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setContentView(R.layout.activity_specific_graph);
    }
}
