/*
 * Builds the spinner choices on each run: the default entry first, so it is what the spinner
 * selects initially, then the package id of each stored PackageName. Because it sets the adapter
 * on a view, it must run on the UI thread.
 */
package loaders;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.android.whatsappbackup.models.PackageName;

import core.AppServices;

import java.util.ArrayList;
import java.util.List;

/** Fills the advanced search's app spinner: the default value ("every app") first, then each stored package id. */
public final class AppSpinnerLoader implements Runnable {
    private final Activity activity;
    private final Spinner spinner;

    public AppSpinnerLoader(Activity activity, int n, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void run() {
        List<String> choices = new ArrayList<>();
        // Kept at index 0 so SearchClickListener sends it when the user picks no particular app.
        choices.add(AppServices.getDefaultSwitchValue());
        for (PackageName app : AppServices.getPackageNameBox().getAll()) {
            choices.add(app.getPackageId());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, choices);
        // The open drop-down list uses its own row layout, separate from the closed spinner's.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
}
