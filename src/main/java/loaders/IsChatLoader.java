package loaders;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.activities.adaptersactivity.IsChatActivity;

/** 0 sets the chat-apps layout; 1 attaches layout manager and adapter to the list, on the UI thread. */
public final class IsChatLoader implements Runnable {
    private final IsChatActivity activity;
    private final int n;

    public IsChatLoader(IsChatActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void run() {
        if (n == 0) {
            activity.setContentView(R.layout.activity_is_chat);
        } else {
            activity.runOnUiThread(() -> {
                activity.recyclerView.setLayoutManager(activity.layoutManager);
                activity.recyclerView.setAdapter(activity.adapter);
            });
        }
    }
}
