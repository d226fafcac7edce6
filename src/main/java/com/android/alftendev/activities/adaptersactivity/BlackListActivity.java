package com.android.alftendev.activities.adaptersactivity;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.alftendev.MyApplication;
import com.android.alftendev.activities.MainActivity;
import com.android.alftendev.models.AppItem_;

import listview.BaseListAdapter;
import listview.ListDataObserver;

import utils.AppUtils;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import compat.BaseActivity;

import listeners.SearchTextWatcher;

import tasks.ActivityTask;

import data.QueryResult;

import adapter.BlacklistAdapter;

public final class BlackListActivity extends BaseActivity {
    public static final int INITIAL_STATE;
    public RecyclerView recyclerView;
    public EditText etSearchSettings;
    public BlacklistAdapter adapter;
    public LinearLayoutManager layoutManager;

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        BoxStore boxStore = MyApplication.boxStore;
        SharedPreferences preferences = AppUtils.getPreferences();
        // 1, which is also the default, follows the system night mode; 2 forces the dark theme;
        // any other value uses the light one.
        int selectedTheme = preferences.getInt("isAutoTheme", 1);
        boolean isDarkTheme;
        if (selectedTheme != 1)
            isDarkTheme = selectedTheme == 2;
        else
            // follow the system night mode
            isDarkTheme = (this.getResources().getConfiguration().uiMode & 0x30) == 32;
        // The theme is set before super.onCreate so the views created afterwards pick it up.
        this.setTheme(isDarkTheme ? 2131886753 : 2131886754);
        super.onCreate(savedInstanceState);
        boolean isAuthEnabled = AppUtils.getPreferences().getBoolean("isAuthEnabled", false);
        // With authentication enabled and the session not yet authenticated, the user is sent to
        // MainActivity and this screen is finished.
        if (isAuthEnabled && !MyApplication.authenticated.get()) {
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }
        this.runOnUiThread(new ActivityTask(this, 0));
        QueryBuilder bld = AppUtils.getBlacklistBox().query();
        bld.i(AppItem_.blacklisted, 1);
        QueryResult blackList = bld.a().e();
        adapter = new BlacklistAdapter(blackList, 0);
        View viewById = this.findViewById(2131296454);
        // Throws a NullPointerException here if the view is missing from the layout, instead of
        // failing later at the cast.
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        etSearchSettings = (EditText) viewById;
        View viewById1 = this.findViewById(2131296547);
        Intrinsics.checkNotNullExpressionValue(viewById1, "findViewById(...)");
        recyclerView = (RecyclerView) viewById1;
        layoutManager = new LinearLayoutManager(this);
        AppUtils.getExecutor().submit(new ActivityTask(this, 1));
        BaseListAdapter currentAdapter = adapter;
        // Reading the field before it is set throws an uninitialized-property error instead of
        // yielding null.
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        ListDataObserver observer = new ListDataObserver(this, 1);
        currentAdapter.observable.registerObserver(observer);
        TextView searchEdit = etSearchSettings;
        if (searchEdit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etSearchSettings");
            throw null;
        }
        searchEdit.addTextChangedListener(new SearchTextWatcher(this, 1));
        coroutines.Launcher.launch(this.getCoroutineScope(), null, new listeners.ActivityJob(1, this), 3);
    }
}
