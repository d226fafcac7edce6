package listeners;

import android.app.Activity;
import android.content.Intent;

import com.android.whatsappbackup.activities.specificactivity.SpecificGraphActivity;

/** Opens the statistics of the app named by a small-app label such as "Name 3.25%". */
public final class LabelFormatter {
    private final Activity activity;

    public LabelFormatter(Activity activity, int n) {
        this.activity = activity;
    }

    public void open(String label) {
        int share = label.lastIndexOf(' ');
        String appLabel = share < 0 ? label : label.substring(0, share);
        activity.startActivity(new Intent(activity, SpecificGraphActivity.class).putExtra("appLabel", appLabel));
    }
}
