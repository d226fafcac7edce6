package u0;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alftendev.notlistener.R;

/** 1 shows the pie's small-app labels in their list: a tap or a long press opens that app. */
public final class n_2 implements Runnable {
    private final ArrayAdapter<?> adapter;
    private final b4.b_2 onTap;
    private final b4.b_2 onLongPress;

    public n_2(ArrayAdapter<?> adapter, b4.b_2 onTap, b4.b_2 onLongPress, int n) {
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
