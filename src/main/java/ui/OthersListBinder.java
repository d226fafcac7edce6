package ui;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alftendev.notlistener.R;

import listeners.LabelClickListener;

/** 1 shows the pie's small-app labels in their list: a tap or a long press opens that app. */
public final class OthersListBinder implements Runnable {
    private final ArrayAdapter<?> adapter;
    private final LabelClickListener onTap;
    private final LabelClickListener onLongPress;

    public OthersListBinder(ArrayAdapter<?> adapter, LabelClickListener onTap, LabelClickListener onLongPress, int n) {
        this.adapter = adapter;
        this.onTap = onTap;
        this.onLongPress = onLongPress;
    }

    @Override
    public void run() {
        ListView labels = ((Activity) adapter.getContext()).findViewById(R.id.lvOthers);
        labels.setAdapter(adapter);
        labels.setOnItemClickListener(onTap);
        labels.setOnItemLongClickListener(onLongPress);
    }
}
