package listeners;

import android.view.View;
import android.widget.AdapterView;

/** A tap or a long press on a small-app label hands the label to its formatter. */
public final class LabelClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private final LabelFormatter formatter;

    public LabelClickListener(LabelFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        formatter.open(String.valueOf(parent.getItemAtPosition(position)));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClick(parent, view, position, id);
        return true;
    }
}
