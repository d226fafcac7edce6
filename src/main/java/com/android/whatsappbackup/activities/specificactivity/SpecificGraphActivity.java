/*
 * Builds a per-conversation breakdown of the notifications of one app, named by the "appLabel"
 * extra, and shows it in a RecyclerView. After setting the theme and checking app lock, onCreate
 * loads every stored notification and keeps those whose package label or package id equals
 * appLabel. It counts them per conversation key and turns each count into a share of the total.
 * The counts are ordered by CountComparator, wrapped into NotificationStat rows, and handed with
 * the resolved package id to NotificationStatAdapter.
 */
package com.android.whatsappbackup.activities.specificactivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activity.UiRunnable;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.MyApplication;
import com.android.whatsappbackup.activities.MainActivity;
import com.android.whatsappbackup.models.NotificationStat;
import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.PackageName;
import com.android.whatsappbackup.models.PackageNameEntity;

import compat.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import core.AppServices;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import base.BackPressCallback;

import navigation.BackPressHelper;

import text.DecimalPattern;
import text.NumberPatterns;
import text.StringUtils;

import adapters.NotificationStatAdapter;

import sorting.CountComparator;
import sorting.CountComparatorKey;

public final class SpecificGraphActivity extends BaseActivity {

    public static final int INITIAL_COUNT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A value of 1 follows the system night mode, 2 forces the dark theme, and any other
        // value, such as 0, gives the light theme.
        int isAutoTheme = AppServices.getPreferences().getInt("isAutoTheme", 1);
        // The theme is set before super.onCreate so it applies when the activity is created.
        setTheme(
                isAutoTheme == 1
                        ? ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES ? R.style.Theme_dark : R.style.Theme_light)
                        : (isAutoTheme == 2 ? R.style.Theme_dark : R.style.Theme_light)
        );

        // With app lock enabled and not unlocked, MainActivity is opened and this activity is
        // finished.
        if (
                AppServices.getPreferences().getBoolean("isAuthEnabled", false)
                        && !MyApplication.isAuthUnlocked.get()
        ) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        super.onCreate(savedInstanceState);
        runOnUiThread(new UiRunnable(11, this));

        Bundle extras = getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        // appLabel may be either an app's display name or its package id; both are tried below.
        String appLabel = extras.getString("appLabel", new String());
        Intrinsics.checkNotNull(appLabel);

        List<NotificationStat> stats = new ArrayList<NotificationStat>();
        Map<String, Long> countMap = new LinkedHashMap<>();
        // Every notification in the box is loaded, and filtering by app happens in memory below.
        Iterable notifications = AppServices.getNotificationsBox().query().build().find();
        Intrinsics.checkNotNullExpressionValue(notifications, "find(...)");

        // Notifications of the app matched by label or by package id
        ArrayList<Notifications> matching = new ArrayList<>();
        for (Object item : notifications) {
            Notifications notification = (Notifications) item;
            if (!Intrinsics.areEqual(notification.getPackageName().getTarget().getName(), appLabel)
                    && !Intrinsics.areEqual(notification.getPackageName().getTarget().getPackageId(), appLabel)) {
                continue;
            }
            matching.add(notification);
        }

        for (Notifications notification : matching) {
            String conversationTitle;
            String entry;
            // For packages whose id contains "com.whatsapp" and that carry a non-blank
            // conversation title, the cleaned conversation title is the key; all other
            // notifications are keyed by their title.
            if (StringUtils.contains(notification.getPackageName().getTarget().getPackageId(), "com.whatsapp")
                    && !StringUtils.isBlank(conversationTitle = notification.getConversationTitle())) {
                entry = StringUtils.cleanTitle(conversationTitle);
            } else {
                entry = notification.getTitle();
            }

            // Notifications with a blank key are not counted.
            if (!StringUtils.isBlank(entry)) {
                boolean known = countMap.containsKey(entry);
                if (!known) {
                    for (String key : countMap.keySet()) {
                        if (StringUtils.sameText(key, entry)) {
                            known = true;
                            break;
                        }
                    }
                }
                // A key already in the map is incremented and a new key starts at 1; for example,
                // three notifications titled "Anna" and one titled "Ben" leave Anna=3 and Ben=1.
                Long count = known ? countMap.get(entry) + 1L : 1L;
                countMap.put(entry, count);
            }
        }

        // Sum of all counts and the denominator of every percentage; with Anna=3 and Ben=1 it is
        // 4.
        float totalCount = 0.0F;
        for (Map.Entry<String, Long> countEntry : countMap.entrySet()) {
            totalCount += countEntry.getValue();
        }

        // The TreeMap orders its keys with CountComparator, which is built over countMap; putAll
        // then adds every counted key.
        TreeMap<String, Long> sortedMap = new TreeMap<>(
                new CountComparator(
                        new CountComparatorKey(
                                countMap,
                                1
                        ),
                        1
                )
        );
        sortedMap.putAll(countMap);

        for (
                Map.Entry<String, Long> item : sortedMap.entrySet()
        ) {
            String title = item.getKey();
            long count = item.getValue();
            // Locale.ROOT keeps a dot as the decimal separator whatever the device locale, so the
            // text can be parsed; Anna=3 of 4 gives "75.00".
            String formattedCount = String.format(
                    Locale.ROOT,
                    "%.2f",
                    (item.getValue() * 100.0 / totalCount)
            );

            // Parse only text that has the form of a floating-point number
            Double percentage = null;
            try {
                DecimalPattern decimalPattern = NumberPatterns.decimal;
                // Text that does not match NumberPatterns.decimal leaves percentage null instead
                // of throwing; "75.00" parses to 75.0.
                if (decimalPattern.pattern.matcher(formattedCount).matches()) {
                    percentage = Double.parseDouble(formattedCount);
                }
            } catch (NumberFormatException e) {
            }

            NotificationStat currentStat = new NotificationStat();
            currentStat.title = title;
            currentStat.count = count;
            currentStat.percentage = percentage;
            stats.add(currentStat);
        }

        // Look up the package by its label first, then by its package id
        // If neither lookup finds a package with an id, the adapter receives an empty string.
        QueryBuilder byLabelQuery = AppServices.getPackageNameBox().query();
        byLabelQuery.equal(PackageNameEntity.name, appLabel, QueryBuilder.StringOrder.CASE_SENSITIVE);
        PackageName byLabel = (PackageName) byLabelQuery.build().findFirst();
        String packageName;
        // A label match that has a package id wins; otherwise appLabel is tried as a package id.
        if (byLabel == null || (packageName = byLabel.getPackageId()) == null) {
            QueryBuilder byPackageIdQuery = AppServices.getPackageNameBox().query();
            byPackageIdQuery.equal(PackageNameEntity.pkg, appLabel, QueryBuilder.StringOrder.CASE_SENSITIVE);
            PackageName fallback = (PackageName) byPackageIdQuery.build().findFirst();
            if (fallback != null) {
                packageName = fallback.getPackageId();
                if (packageName == null) {
                    packageName = "";
                }
            } else {
                packageName = "";
            }
        }
        // The adapter gets the rows in sorted order together with the package id found above.
        NotificationStatAdapter notificationStatAdapter =
                new NotificationStatAdapter(
                        stats,
                        packageName
                );
        RecyclerView recyclerView = findViewById(R.id.rvSpecificNotificationStat);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(
                        this
                )
        );
        recyclerView.setAdapter(
                notificationStatAdapter
        );

        // Handle back presses through the dispatcher
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        Intrinsics.checkNotNullExpressionValue(onBackPressedDispatcher, "<get-onBackPressedDispatcher>(...)");
        BackPressHelper.addCallback(
                onBackPressedDispatcher,
                new BackPressCallback(
                        this,
                        6
                )
        );
    }
}
