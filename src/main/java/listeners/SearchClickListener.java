/*
 * Reads the three controls only when clicked, so the extras reflect their state at that moment. It
 * then starts ListSearchActivity with them under text, pkgName and isDeleted. If the spinner still
 * shows its default first entry, pkgName carries that default string.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.whatsappbackup.activities.adaptersactivity.ListSearchActivity;
import com.google.android.material.materialswitch.MaterialSwitch;

/** Opens the advanced search's results: the text, the chosen app and whether to look at deleted ones. */
public final class SearchClickListener implements View.OnClickListener {
    private final EditText text;
    private final Spinner app;
    private final MaterialSwitch deleted;
    private final Activity activity;

    public SearchClickListener(EditText text, Spinner app, MaterialSwitch deleted, Activity activity) {
        this.text = text;
        this.app = app;
        this.deleted = deleted;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns a missing spinner selection into the text "null" instead of
        // throwing.
        activity.startActivity(new Intent(activity, ListSearchActivity.class)
                .putExtra("text", text.getText().toString())
                .putExtra("pkgName", String.valueOf(app.getSelectedItem()))
                .putExtra("isDeleted", deleted.isChecked()));
    }
}
