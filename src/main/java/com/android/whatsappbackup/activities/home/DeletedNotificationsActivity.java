package com.android.whatsappbackup.activities.home;

import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.NotificationProperties;

import core.AppServices;

import io.objectbox.Property;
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
        QueryBuilder<Notifications> queryBuilder = AppServices.getNotificationsBox().query();
        Property<Notifications> deletedField = NotificationProperties.isDeleted;
        // Only notifications flagged as deleted
        queryBuilder.equal(deletedField, true);
        queryBuilder.orderDesc(NotificationProperties.time);

        // The query result is returned as is, with no copy or filtering step.
        return queryBuilder.build().find();
    }

    @Override
    public final List searchNotifications(String filter) {

        QueryBuilder<Notifications> queryBuilder = AppServices.getNotificationsBox().query();
        Property<Notifications> deletedField = NotificationProperties.isDeleted;
        // Only notifications flagged as deleted
        queryBuilder.equal(deletedField, true);
        queryBuilder.contains(NotificationProperties.text, filter, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        queryBuilder.or();
        queryBuilder.contains(NotificationProperties.bigText, filter, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        queryBuilder.orderDesc(NotificationProperties.time);

        return queryBuilder.build().find();
    }

}
