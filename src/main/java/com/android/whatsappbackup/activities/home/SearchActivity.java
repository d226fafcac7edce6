package com.android.whatsappbackup.activities.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

import activity.HomeUiRunnable;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.MyApplication;
import com.android.whatsappbackup.activities.MainActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import loaders.AppSpinnerLoader;

import core.AppServices;

import base.BackPressCallback;

import navigation.BackPressHelper;

import listeners.SearchClickListener;

/**
 * Advanced search screen built from a text field, a spinner, a switch and a button.
 */
public final class SearchActivity extends AppCompatActivity {
    public static final int ZERO = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        // Same theme rule as the other screens: 1 follows night mode, 2 gives dark and anything
        // else gives light. It must come before super.onCreate.
        int isAutoTheme = AppServices.getPreferences().getInt("isAutoTheme", 1);
        setTheme(
                ((isAutoTheme == 1) ? (
                        (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) : (isAutoTheme != 2)) ? R.style.Theme_light
                        : R.style.Theme_dark
        );

        super.onCreate(bundle);

        boolean auth = AppServices.getPreferences().getBoolean("isAuthEnabled", false);

        // With app lock on and not yet unlocked, control passes to MainActivity. finish() does not
        // stop this method, so the views and listeners below are still set up.
        if (auth) {
            if (!MyApplication.isAuthUnlocked.get()) {
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                finish();
            }
        }

        runOnUiThread(new HomeUiRunnable(9, this));

        MaterialButton bSearch = findViewById(R.id.bSearch);
        EditText etAdvancedSearch = findViewById(R.id.etAdvancedSearch);
        MaterialSwitch swSearch = findViewById(R.id.swSearch);

        Spinner spinnerSearch = findViewById(R.id.spinnerSearch);

        // onCreate already runs on the UI thread, so runOnUiThread runs this immediately rather
        // than deferring it.
        runOnUiThread(new AppSpinnerLoader(this, 10, spinnerSearch));

        // The listener gets the views themselves rather than their current contents.
        bSearch.setOnClickListener(new SearchClickListener(etAdvancedSearch, spinnerSearch, swSearch, this));

        OnBackPressedDispatcher backPressedDispatcher = this.getOnBackPressedDispatcher();
        BackPressHelper.addCallback(backPressedDispatcher, new BackPressCallback(this, 4));
    }
}
