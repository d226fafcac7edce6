package observers;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alftendev.notlistener.R;

/** When an app list's rows change, shows the list from its first row: 1 the blacklist, 2 the chat apps. */
public final class AdapterDataObserver extends RecyclerView.AdapterDataObserver {
    private final Activity activity;
    private final int n;

    public AdapterDataObserver(Activity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onChanged() {
        RecyclerView list = activity.findViewById(n == 1 ? R.id.lvSettings : R.id.rvIsChat);
        list.scrollToPosition(0);
    }
}
