package com.android.whatsappbackup.activities.home;

import com.android.whatsappbackup.MyApplication;
import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.NotificationProperties;

import core.AppServices;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.List;

import base.ThemedActivity;

/**
 * Unlike the other lists, all selection here happens in the query. No chat-app test is applied, so
 * deleted notifications from any app appear.
 */
public final class DeletedNotificationsActivity extends ThemedActivity {

    @Override
    public final List loadNotifications() {
        BoxStore boxStore = MyApplication.boxStore;
        QueryBuilder<Notifications> queryBuilder = AppServices.notificationBox().f();
        AppServices deletedField = NotificationProperties.deletedField;
        // Only notifications flagged as deleted
        queryBuilder.f(true);
        queryBuilder.i(NotificationProperties.sortField);

        // The query result is returned as is, with no copy or filtering step.
        return queryBuilder.build().f();
    }

    @Override
    public final List searchNotifications(String filter) {

        BoxStore boxStore = MyApplication.boxStore;
        QueryBuilder<Notifications> queryBuilder = AppServices.notificationBox().f();
        AppServices deletedField = NotificationProperties.deletedField;
        // Only notifications flagged as deleted
        queryBuilder.f(true);
        queryBuilder.c(NotificationProperties.firstSearchField, filter);
        queryBuilder.h();
        queryBuilder.c(NotificationProperties.secondSearchField, filter);
        queryBuilder.i(NotificationProperties.sortField);

        return queryBuilder.build().find();
    }

}
