package b4;

import android.view.View;
import android.widget.AdapterView;

import listeners.LabelFormatter;

/** A tap or a long press on a small-app label hands the label to its formatter. */
public final class b_2 implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private final LabelFormatter formatter;

    public b_2(LabelFormatter formatter) {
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
