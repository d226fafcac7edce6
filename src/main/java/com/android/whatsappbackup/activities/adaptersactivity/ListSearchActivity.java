/*
 * Lists stored notifications filtered by intent extras: a package id, whether deleted ones are
 * wanted, and a search text. onCreate reads the three extras, applies the authentication redirect
 * and the theme before super.onCreate, and finally hides llNotiList. loadNotifications builds an
 * ObjectBox query on isDeleted, optionally on text or bigText, ordered by time, and filters by
 * package in memory. searchNotifications narrows that result by a substring of the text. Both need
 * onCreate to have run first, because isDeleted lives in a not-null delegate and text and pkgName
 * start null.
 */
package com.android.whatsappbackup.activities.adaptersactivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.MyApplication;
import com.android.whatsappbackup.activities.MainActivity;
import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.PackageName;
import com.android.whatsappbackup.models.NotificationProperties;

import kotlin.jvm.internal.Intrinsics;
import internal.IsDeletedPropertyReference;
import kotlin.jvm.internal.Reflection;

import core.AppServices;
import properties.NotNullVar;

import io.objectbox.Property;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.KProperty;

import base.ThemedActivity;

import kotlin.text.StringsKt;

public final class ListSearchActivity extends ThemedActivity {
    /**
     * Holds the single KProperty for isDeleted; here it only names the property in the delegate's
     * checks and error message.
     */
    public static final KProperty[] PROPERTY_ARRAY;
    /**
     * Empty until onCreate stores the isDeleted extra; reading it while empty throws
     * IllegalStateException.
     */
    public final NotNullVar isDeletedDelegate;

    /**
     * Package id to filter on; a value equal to the default switch value, or a blank one, means
     * all packages.
     */
    public String pkgName;

    /**
     * Search text from the extras; blank means no text condition in the query.
     */
    public String text;

    static {
        // Built once at class load, before any instance exists.
        KProperty[] delegatedProperties = new KProperty[1];
        IsDeletedPropertyReference reference = new IsDeletedPropertyReference();

        // Registers the reference with Kotlin's reflection factory, as the compiler does.
        Reflection.mutableProperty1(reference);

        delegatedProperties[0] = reference;
        PROPERTY_ARRAY = delegatedProperties;
    }

    public ListSearchActivity() {
        // Each instance gets its own empty delegate, filled only in onCreate.
        NotNullVar delegate = new NotNullVar();
        this.isDeletedDelegate = delegate;
    }

    @Override
    public void onCreate(
        Bundle savedInstanceState
    ) {
        Bundle extras = this.getIntent().getExtras();
        // An intent with no extras throws here, before any field is set.
        Intrinsics.checkNotNull(extras);

        String defaultSwitchValue = AppServices.getDefaultSwitchValue();

        // With no "pkgName" extra, the default switch value is used, which loadNotifications treats as
        // "all packages".
        String pkgNameExtra = extras.getString("pkgName", defaultSwitchValue);

        Intrinsics.checkNotNullExpressionValue(pkgNameExtra, "getString(...)");
        this.pkgName = pkgNameExtra;
        Bundle deletedExtras = this.getIntent().getExtras();
        Intrinsics.checkNotNull(deletedExtras);
        // A missing isDeleted extra gives false, so only notifications not marked deleted are
        // loaded.
        boolean deleted = deletedExtras.getBoolean("isDeleted", false);
        KProperty property = ListSearchActivity.PROPERTY_ARRAY[0];
        Boolean value = deleted;
        NotNullVar delegate = this.isDeletedDelegate;

        // getClass() serves only to throw if the delegate is null.
        delegate.getClass();

        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(value, "value");
        // Stored straight into the delegate's field, which isDeleted() reads back.
        delegate.value = value;
        Bundle textExtras = this.getIntent().getExtras();
        Intrinsics.checkNotNull(textExtras);
        // A missing "text" extra gives "", which loadNotifications treats as "no text search".
        String textExtra = textExtras.getString("text", "");
        Intrinsics.checkNotNullExpressionValue(textExtra, "getString(...)");
        this.text = textExtra;
        boolean authEnabled = AppServices.getPreferences().getBoolean("isAuthEnabled", false);

        // finish() does not stop onCreate, so the theme and view setup below still run.
        if (authEnabled && !MyApplication.isAuthUnlocked.get()) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            this.startActivity(mainIntent);
            this.finish();
        }
        // Chosen after the extras are read but still before super.onCreate, so views created from
        // then on use it.
        int themeMode = AppServices.getPreferences().getInt("isAutoTheme", 1);
        // 1 follows the system night mode, 2 is dark, anything else light
        this.setTheme((themeMode != 1 ? themeMode != 2 : (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) ? R.style.Theme_light
                : R.style.Theme_dark);
        super.onCreate(savedInstanceState);

        // If the current layout lacks llNotiList, findViewById returns null and the next line
        // throws.
        LinearLayout notificationList = this.findViewById(R.id.llNotiList);
        notificationList.setVisibility(View.GONE);
    }

    /**
     * Covers four cases: text blank or not, with or without a package filter. Example: pkgName
     * "com.example.chat", isDeleted false, text "hi". The query keeps non-deleted notifications
     * whose text or bigText contains "hi" in any case, ordered by time. The loop then drops those
     * whose PackageName target has a different package id. When pkgName equals the default switch
     * value, the query result is returned unchanged.
     */
    @Override
    public List loadNotifications() {
        List result;
        String searchText = this.text;
        // text and pkgName stay null until onCreate sets them; each null branch throws
        // UninitializedPropertyAccessException.
        if (searchText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("text");
            throw null;
        } else if (!StringsKt.isBlank(searchText)) {
            String query = this.text;

            if (query == null) {
                Intrinsics.throwUninitializedPropertyAccessException("text");
                throw null;
            }
            String pkg = this.pkgName;
            if (pkg != null) {
                boolean deleted = this.isDeleted();

                // A package filter applies only when pkg differs from the default switch value and
                // is not blank.
                if (!(Intrinsics.areEqual(pkg, AppServices.getDefaultSwitchValue())) && !StringsKt.isBlank(pkg)) {
                    QueryBuilder builder = AppServices.getNotificationsBox().query();
                    Property deletedProperty = NotificationProperties.isDeleted;
                    builder.equal(deletedProperty, deleted);
                    // or() joins this text condition with the bigText condition after it, so
                    // either field may match; both ignore case.
                    builder.contains(NotificationProperties.text, query, QueryBuilder.StringOrder.CASE_INSENSITIVE);
                    builder.or();
                    builder.contains(NotificationProperties.bigText, query, QueryBuilder.StringOrder.CASE_INSENSITIVE);
                    // Ascending by time, since no order flags are given.
                    builder.order(NotificationProperties.time);
                    Iterable found = builder.build().find();

                    Intrinsics.checkNotNullExpressionValue(found, "find(...)");
                    ArrayList filtered = new ArrayList();
                    // Package filtering runs in memory over the whole query result and keeps its
                    // order, so the list stays sorted by time.
                    for (Object item : found) {
                        PackageName packageName = ((Notifications) item).getPackageName().getTarget();
                        if (Intrinsics.areEqual(packageName.getPackageId(), pkg)) {
                            filtered.add(item);
                        }
                    }
                    result = filtered;
                } else {
                    QueryBuilder builder = AppServices.getNotificationsBox().query();
                    Property deletedProperty = NotificationProperties.isDeleted;
                    builder.equal(deletedProperty, deleted);
                    builder.contains(NotificationProperties.text, query, QueryBuilder.StringOrder.CASE_INSENSITIVE);
                    builder.or();
                    builder.contains(NotificationProperties.bigText, query, QueryBuilder.StringOrder.CASE_INSENSITIVE);
                    builder.order(NotificationProperties.time);
                    List found = builder.build().find();
                    Intrinsics.checkNotNullExpressionValue(found, "find(...)");
                    result = found;
                }

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pkgName");
                throw null;
            }
        } else {
            String pkg = this.pkgName;
            if (pkg != null) {
                boolean deleted = this.isDeleted();

                // Same package rule as in the search branch, but the query has no text condition.
                if (!(Intrinsics.areEqual(pkg, AppServices.getDefaultSwitchValue())) && !StringsKt.isBlank(pkg)) {
                    QueryBuilder builder = AppServices.getNotificationsBox().query();
                    Property deletedProperty = NotificationProperties.isDeleted;
                    builder.equal(deletedProperty, deleted);
                    builder.order(NotificationProperties.time);
                    Iterable found = builder.build().find();
                    Intrinsics.checkNotNullExpressionValue(found, "find(...)");
                    ArrayList list = new ArrayList();
                    for (Object item : found) {
                        PackageName packageName = ((Notifications) item).getPackageName().getTarget();
                        if (Intrinsics.areEqual(packageName.getPackageId(), pkg)) {
                            list.add(item);
                        }
                    }
                    result = list;
                } else {
                    // No package filter: every notification with the requested isDeleted value,
                    // ordered by time.
                    QueryBuilder builder = AppServices.getNotificationsBox().query();
                    Property deletedProperty = NotificationProperties.isDeleted;
                    builder.equal(deletedProperty, deleted);
                    builder.order(NotificationProperties.time);

                    List found = builder.build().find();

                    Intrinsics.checkNotNullExpressionValue(found, "find(...)");
                    result = found;
                }

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pkgName");
                throw null;
            }
        }

        return result;
    }

    @Override
    public List searchNotifications(String filter) {
        // Re-runs loadNotifications on every call, so the extras' constraints always apply. Only
        // getText() is tested against the filter, not the big text.
        Intrinsics.checkNotNullParameter(filter, "filter");
        Iterable items = this.loadNotifications();
        ArrayList result = new ArrayList();

        for (Object item : items) {
            Notifications notification = (Notifications) item;
            // Case-sensitive because ignoreCase is false: filter "Hi" keeps a text "Hi there" but
            // not "hi there", unlike the case-insensitive query in loadNotifications.
            boolean matches = StringsKt.contains(
                notification.getText(),
                filter, false
            );
            if (matches) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Returns the value onCreate stored. Before that the delegate is empty, and this throws
     * IllegalStateException naming the property from PROPERTY_ARRAY.
     */
    public final boolean isDeleted() {
        KProperty property = PROPERTY_ARRAY[0];
        NotNullVar delegate = this.isDeletedDelegate;
        delegate.getClass();
        Intrinsics.checkNotNullParameter(property, "property");
        Object value = delegate.value;
        if (value == null) {
            throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
        } else {
            return (Boolean) value;
        }
    }
}
