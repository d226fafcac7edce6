/*
 * Shows the app's packages in a searchable settings list of type 1, or opens MainActivity when
 * authentication is enabled and not yet unlocked. The steps match the blacklist screen: choose the
 * theme before super.onCreate, then run IsChatLoader mode 0 on the UI thread and load name-sorted
 * packages into a SettingsAdapter. Next it finds etIsCh and rvIsChat and submits IsChatLoader mode
 * 1 to the executor. Last, it attaches an observer, a text watcher and a back-press callback with
 * this activity's own numeric arguments.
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

import loaders.IsChatLoader;

import adapters.SettingsAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import navigation.BackPressHelper;

public final class IsChatActivity extends AppCompatActivity {

    public static final int IS_CHAT_TYPE = 0;

    public SettingsAdapter adapter;
    public LinearLayoutManager layoutManager;

    public RecyclerView recyclerView;
    public EditText etSearchSettings;

    @Override
    public void onCreate(
        Bundle savedInstanceState
    ) {
        // Example: mode 2 gives Theme_dark whatever the system mode; it is applied before
        // super.onCreate so the inflated views use it.
        int themeMode = AppServices.getPreferences().getInt("isAutoTheme", 1);
        // 1 follows the system night mode, 2 is dark, anything else light
        setTheme((themeMode != 1 ? themeMode != 2 : (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) ? R.style.Theme_light
                : R.style.Theme_dark);
        super.onCreate(
            savedInstanceState
        );

        boolean authEnabled = AppServices.getPreferences().getBoolean("isAuthEnabled", false);
        // finish() does not end onCreate, so the rest of the setup still runs after the redirect
        // starts.
        if (authEnabled && !MyApplication.isAuthUnlocked.get()) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }

        IsChatLoader uiLoader = new IsChatLoader(this, 0);
        // Called from the UI thread, so runOnUiThread runs this loader immediately, before the
        // adapter and views are looked up.
        runOnUiThread(uiLoader);


        QueryBuilder builder = AppServices.getPackageNameBox().query();
        builder.order(PackageNameEntity.name);
        List queryResult = builder.build().find();
        // Same name-sorted PackageName query as the blacklist screen; only the adapter type
        // differs.
        this.adapter = new SettingsAdapter(1, queryResult);


        View searchView = findViewById(R.id.etIsCh);
        Intrinsics.checkNotNullExpressionValue(searchView, "findViewById(...)");
        this.etSearchSettings = (EditText) searchView;


        View listView = findViewById(R.id.rvIsChat);
        Intrinsics.checkNotNullExpressionValue(listView, "findViewById(...)");
        recyclerView = (RecyclerView) listView;

        layoutManager = new LinearLayoutManager(this);

        IsChatLoader backgroundLoader = new IsChatLoader(this, 1);
        // Executes on a pool thread, possibly while onCreate is still running.
        AppServices.getExecutor().submit(backgroundLoader);

        RecyclerView.Adapter settingsAdapter = this.adapter;
        if (settingsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        AdapterDataObserver observer = new AdapterDataObserver(this, 2);
        settingsAdapter.registerAdapterDataObserver(observer);


        TextView searchField = this.etSearchSettings;
        if (searchField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etSearchSettings");
            throw null;
        }

        // Typed changes in etIsCh go to this watcher.
        searchField.addTextChangedListener(new SearchTextWatcher(this, 3));


        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        Intrinsics.checkNotNullExpressionValue(dispatcher, "<get-onBackPressedDispatcher>(...)");
        // Back presses now go to this callback.
        BackPressHelper.addCallback(dispatcher, new BackPressCallback(this, 2));


    }
}
