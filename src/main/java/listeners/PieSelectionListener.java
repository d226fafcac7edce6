/*
 * Turns a tap on a pie-chart slice into an Intent for the per-app statistics screen, with the
 * slice label as the appLabel extra. Skipping depends on an exact match with the localised
 * "others" string, so the grouping slice must use that same resource.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.activities.specificactivity.SpecificGraphActivity;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** A tapped slice opens that app's statistics; the "others" slice opens nothing. */
public final class PieSelectionListener implements OnChartValueSelectedListener {
    private final Activity activity;

    public PieSelectionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(Entry entry) {
        // The cast assumes entries from a pie chart; any other Entry type would throw.
        String label = ((PieEntry) entry).label;
        if (!label.equals(activity.getString(R.string.others))) {
            activity.startActivity(new Intent(activity, SpecificGraphActivity.class).putExtra("appLabel", label));
        }
    }

    /**
     * Clearing the selection needs no action.
     */
    @Override
    public void onNothingSelected() {
    }
}
