/*
 * Shows the app's packages in a searchable settings list of type 0, or opens MainActivity when
 * authentication is enabled and not yet unlocked. onCreate chooses the theme before super.onCreate
 * and runs BlackListLoader mode 0 on the UI thread. It then queries every PackageName sorted by
 * name into a SettingsAdapter and looks up the search field and list. Next it submits
 * BlackListLoader mode 1 to the executor. Last, it attaches an adapter observer, a search text
 * watcher and a back-press callback, each given this activity.
 */
package com.android.whatsappbackup.activities.adaptersactivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.MyApplication;
import com.android.whatsappbackup.activities.MainActivity;
import com.android.whatsappbackup.models.PackageNameEntity;

import observers.AdapterDataObserver;

import core.AppServices;

import io.objectbox.query.QueryBuilder;

import ui.SearchTextWatcher;

import base.BackPressCallback;

import loaders.BlackListLoader;

import adapters.SettingsAdapter;

import kotlin.jvm.internal.Intrinsics;

import navigation.BackPressHelper;

import java.util.List;

public final class BlackListActivity extends AppCompatActivity {

    /**
     * Passed to SettingsAdapter as its type for this screen.
     */
    public static final int BLACK_LIST_TYPE = 0;

    /**
     * Built in onCreate from the name-sorted query; the null check later throws
     * UninitializedPropertyAccessException if it was never set.
     */
    public SettingsAdapter adapter;
    public LinearLayoutManager layoutManager;

    public RecyclerView recyclerView;
    public EditText etSearchSettings;

    @Override
    public void onCreate(
        Bundle savedInstanceState
    ) {
        // Example: mode 1 in system night mode gives Theme_dark and in day mode Theme_light. The
        // theme is set before super.onCreate so everything inflated afterward uses it.
        int themeMode = AppServices.getPreferences().getInt("isAutoTheme", 1);
        // 1 follows the system night mode, 2 is dark, anything else light
        setTheme((themeMode != 1 ? themeMode != 2 : (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) ? R.style.Theme_light
                : R.style.Theme_dark);
        super.onCreate(savedInstanceState);

        boolean authEnabled = AppServices.getPreferences().getBoolean("isAuthEnabled", false);
        // finish() only marks the activity to close; onCreate keeps running, so the list and
        // loaders are still set up.
        if (authEnabled && !MyApplication.isAuthUnlocked.get()) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }
        BlackListLoader uiLoader = new BlackListLoader(this, 0);
        // onCreate runs on the UI thread, so runOnUiThread executes this loader at once, before
        // the adapter and views below exist.
        runOnUiThread(uiLoader);

        // Packages are sorted by PackageNameEntity.name when the adapter is created.
        QueryBuilder builder = AppServices.getPackageNameBox().query();
        builder.order(PackageNameEntity.name);
        // find() returns the packages stored at this moment, in name order.
        List queryResult = builder.build().find();
        this.adapter = new SettingsAdapter(BLACK_LIST_TYPE, queryResult);

        View searchView = findViewById(R.id.etSearchSettings);
        Intrinsics.checkNotNullExpressionValue(searchView, "findViewById(...)");
        this.etSearchSettings = (EditText) searchView;

        View listView = findViewById(R.id.lvSettings);
        Intrinsics.checkNotNullExpressionValue(listView, "findViewById(...)");
        recyclerView = (RecyclerView) listView;

        layoutManager = new LinearLayoutManager(this);

        BlackListLoader backgroundLoader = new BlackListLoader(this, 1);
        // Runs on a pool thread and can start while the rest of onCreate is still executing.
        AppServices.getExecutor().submit(backgroundLoader);

        RecyclerView.Adapter settingsAdapter = this.adapter;
        if (settingsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else {
            AdapterDataObserver observer = new AdapterDataObserver(this, 1);
            settingsAdapter.registerAdapterDataObserver(observer);

            TextView searchField = this.etSearchSettings;
            if (searchField != null) {
                // Each typed change in the search field goes to this watcher.
                searchField.addTextChangedListener(new SearchTextWatcher(this, 2));

                OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
                Intrinsics.checkNotNullExpressionValue(dispatcher, "<get-onBackPressedDispatcher>(...)");
                // From here on, back presses go to this callback instead of the default handling.
                BackPressHelper.addCallback(dispatcher, new BackPressCallback(this, 1));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("etSearchSettings");
                throw null;
            }
        }
    }
}
