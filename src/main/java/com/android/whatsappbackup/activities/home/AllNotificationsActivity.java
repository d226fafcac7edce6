package com.android.whatsappbackup.activities.home;

import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.NotificationProperties;

import core.AppServices;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import base.ThemedActivity;

/**
 * Lists every stored notification except those whose package counts as a chat app, the complement
 * of ChatsActivity.
 */
public final class AllNotificationsActivity extends ThemedActivity {

    @Override
    public final List loadNotifications() {
        QueryBuilder<Notifications> queryBuilder = AppServices.getNotificationsBox().query();
        queryBuilder.orderDesc(NotificationProperties.time);

        List<Notifications> notifications = queryBuilder.build().find();

        // Chat apps are dropped in Java after the query, so the result can be shorter than what
        // the query returned. An empty store gives an empty list.
        ArrayList<Notifications> copy = new ArrayList<>();

        // Keeps only notifications that do not come from chat apps
        for (Notifications n : notifications) {
            if (!n.getPackageName().getTarget().isChatApp()) {
                copy.add(n);
            }
        }

        return copy;
    }

    @Override
    public final List searchNotifications(String filter) {

        QueryBuilder<Notifications> queryBuilder = AppServices.getNotificationsBox().query();
        // The filter string goes to two fields. Search results pass through the same chat-app
        // exclusion as the full list.
        queryBuilder.contains(NotificationProperties.text, filter, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        queryBuilder.or();
        queryBuilder.contains(NotificationProperties.bigText, filter, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        queryBuilder.orderDesc(NotificationProperties.time);

        Query<Notifications> query = queryBuilder.build();

        List<Notifications> notifications = query.find();

        ArrayList<Notifications> copy = new ArrayList<>();

        // Keeps only notifications that do not come from chat apps
        for (Notifications n : notifications) {
            if (!n.getPackageName().getTarget().isChatApp()) {
                copy.add(n);
            }
        }

        return copy;
    }
}
