package loaders;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.activities.adaptersactivity.BlackListActivity;

/** 0 sets the blacklist layout; 1 attaches layout manager and adapter to the list, on the UI thread. */
public final class BlackListLoader implements Runnable {
    private final BlackListActivity activity;
    private final int n;

    public BlackListLoader(BlackListActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void run() {
        if (n == 0) {
            activity.setContentView(R.layout.activity_black_list);
        } else {
            activity.runOnUiThread(() -> {
                activity.recyclerView.setLayoutManager(activity.layoutManager);
                activity.recyclerView.setAdapter(activity.adapter);
            });
        }
    }
}
