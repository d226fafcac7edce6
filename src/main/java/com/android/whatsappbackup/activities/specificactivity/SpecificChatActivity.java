/*
 * Lists the stored notifications of one conversation of one app, chosen by the "pkgName" and
 * "title" extras of the launching intent. onCreate copies both extras into fields before calling
 * super.onCreate, and loadNotifications and searchNotifications read those fields and throw if
 * either is still unset. loadNotifications asks the notifications box for exact title matches and
 * keeps those whose related package id equals pkgName. searchNotifications filters that same list
 * by text.
 */
package com.android.whatsappbackup.activities.specificactivity;

import android.content.Intent;
import android.os.Bundle;

import com.android.whatsappbackup.MyApplication;
import com.android.whatsappbackup.activities.MainActivity;
import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.NotificationProperties;

import kotlin.jvm.internal.Intrinsics;

import core.AppServices;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import base.ThemedActivity;

import text.StringUtils;

import io.objectbox.Property;

public final class SpecificChatActivity extends ThemedActivity {
    // Properties
    public String pkgName;
    /**
     * Set once in onCreate and defaults to the empty string when the intent has no "title" extra,
     * so the query then matches only notifications with an empty title.
     */
    public String chatTitle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        Intrinsics.checkNotNull(extras);

        // A missing "pkgName" extra falls back to the default package name from AppServices.
        String pkgNameExtra = extras.getString("pkgName", AppServices.getDefaultPackageName());
        Intrinsics.checkNotNullExpressionValue(pkgNameExtra, "getString(...)");
        this.pkgName = pkgNameExtra;

        Bundle titleExtras = getIntent().getExtras();
        Intrinsics.checkNotNull(titleExtras);
        String titleExtra = titleExtras.getString("title", "");
        Intrinsics.checkNotNullExpressionValue(titleExtra, "getString(...)");
        this.chatTitle = titleExtra;

        // When app lock is enabled and not yet unlocked, MainActivity is opened and this activity
        // is finished.
        if (AppServices.getPreferences().getBoolean("isAuthEnabled", false) && !MyApplication.isAuthUnlocked.get()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        super.onCreate(savedInstanceState);
        String title = this.chatTitle;
        if (title != null) {
            setTitle(title);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("chatTitle");
            throw null;
        }
    }

    @Override
    public final List<Notifications> loadNotifications() {
        String packageName = pkgName;
        if (packageName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pkgName");
            throw null;
        }

        String title = chatTitle;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chatTitle");
            throw null;
        }

        QueryBuilder builder = AppServices.getNotificationsBox().query();

        Property titleProperty = NotificationProperties.title;

        // Exact, case-sensitive title match, so "Anna" and "anna" count as different chats.
        builder.equal(titleProperty, title, QueryBuilder.StringOrder.CASE_SENSITIVE);
        builder.orderDesc(NotificationProperties.title);
        List queryResult = builder.build().find();

        // Keep only the notifications of the selected app
        ArrayList<Notifications> result = new ArrayList<>();
        Iterator iterator = queryResult.iterator();
        while (iterator.hasNext()) {
            Notifications notification = (Notifications) iterator.next();
            // The title query spans all apps; this check keeps only notifications whose related
            // package id equals pkgName.
            if (Intrinsics.areEqual(notification.getPackageName().getTarget().getPackageId(), packageName)) {
                result.add(notification);
            }
        }
        return result;
    }

    @Override
    public final List<Notifications> searchNotifications(String filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        // Each search reruns the full query and keeps the notifications whose text contains
        // filter, as decided by StringUtils.contains.
        return loadNotifications().stream()
                .filter(it -> StringUtils.contains(it.getText(), filter))
                .collect(Collectors.toList());
    }

}
