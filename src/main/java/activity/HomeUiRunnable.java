/*
 * Runs one UI step chosen by n on target, so target must be an Activity for the layout steps and a
 * View for the redraw. Run it on the UI thread.
 */
package activity;

import android.app.Activity;
import android.view.View;

import com.alftendev.notlistener.R;

/** 7 sets the pie layout, 8 redraws the chart, 9 sets the advanced-search layout. */
public final class HomeUiRunnable implements Runnable {
    private final int n;
    private final Object target;

    public HomeUiRunnable(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        // Any n other than 7 or 8 takes the default branch, so it also sets the search layout.
        switch (n) {
            case 7:
                ((Activity) target).setContentView(R.layout.activity_pie_graph);
                break;
            case 8:
                ((View) target).invalidate();
                break;
            default:
                ((Activity) target).setContentView(R.layout.activity_search);
                break;
        }
    }
}
