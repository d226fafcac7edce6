/*
 * Settings screen that runs the same theme and lock checks as the list screens, then binds each
 * control to a SharedPreferences key. The theme radio group, the lock switch and the
 * auto-blacklist switch save on change with apply(). Two buttons open the blacklist and chat-app
 * lists. A theme change calls recreate(), so onCreate runs again and themeOf reads the new value.
 */
package com.android.whatsappbackup.activities.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.activities.adaptersactivity.BlackListActivity;
import com.android.whatsappbackup.activities.adaptersactivity.IsChatActivity;

import base.ThemedActivity;

import core.AppServices;

/**
 * Settings: the theme ("isAutoTheme": 1 follow the system, 2 dark, 3 light), the app lock
 * ("isAuthEnabled") and auto-blacklist ("isAutoBlacklistOn"), and the blacklist and chat-app screens.
 */
public final class SettingsActivity extends AppCompatActivity {
    /**
     * Order is part of the stored format: index i is saved as i + 1, so system, dark and light map
     * to 1, 2 and 3.
     */
    private static final int[] THEME_BUTTONS = {R.id.rbThemeSystem, R.id.rbThemeDark, R.id.rbThemeLight};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemedActivity.themeOf(this));
        super.onCreate(savedInstanceState);
        if (ThemedActivity.sendHomeIfLocked(this)) {
            return;
        }
        setContentView(R.layout.activity_settings);
        SharedPreferences preferences = AppServices.getPreferences();

        RadioGroup theme = findViewById(R.id.rgTheme);
        // Clamps the stored value into 1..3 before indexing. For example, 0 gives -1, clamped to 0
        // (system); 5 gives 4, clamped to 2 (light).
        theme.check(THEME_BUTTONS[Math.max(0, Math.min(2, preferences.getInt("isAutoTheme", 1) - 1))]);
        // Attached after check() so setting the initial button neither writes a value nor
        // recreates the screen.
        theme.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < THEME_BUTTONS.length; i++) {
                if (THEME_BUTTONS[i] == checkedId) {
                    preferences.edit().putInt("isAutoTheme", i + 1).apply();
                }
            }
            // Rebuilds the screen so the chosen theme applies right away.
            recreate();
        });

        Switch auth = findViewById(R.id.swAuth);
        auth.setChecked(preferences.getBoolean("isAuthEnabled", false));
        auth.setOnCheckedChangeListener((button, checked) -> preferences.edit().putBoolean("isAuthEnabled", checked).apply());

        Switch autoBlacklist = findViewById(R.id.swAutoBlacklist);
        // Auto-blacklist counts as on when never set, while the lock counts as off.
        autoBlacklist.setChecked(preferences.getBoolean("isAutoBlacklistOn", true));
        autoBlacklist.setOnCheckedChangeListener((button, checked) -> preferences.edit().putBoolean("isAutoBlacklistOn", checked).apply());

        findViewById(R.id.bBlackList).setOnClickListener(v -> startActivity(new Intent(this, BlackListActivity.class)));
        findViewById(R.id.bIsChat).setOnClickListener(v -> startActivity(new Intent(this, IsChatActivity.class)));
    }
}
