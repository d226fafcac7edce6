package com.android.whatsappbackup.activities.home;

import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.NotificationProperties;

import core.AppServices;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import base.ThemedActivity;

/**
 * Lists only notifications whose package counts as a chat app. This is the exact opposite test to
 * AllNotificationsActivity, so the two screens together show every stored notification once.
 */
public final class ChatsActivity extends ThemedActivity {

    @Override
    public final List loadNotifications() {
        QueryBuilder<Notifications> queryBuilder = AppServices.getNotificationsBox().query();
        queryBuilder.orderDesc(NotificationProperties.time);

        List<Notifications> list = queryBuilder.build().find();

        // A new list is returned rather than the query result, and the rows kept stay in the
        // query's order.
        ArrayList<Notifications> copy = new ArrayList<>();

        // Keeps only notifications from chat apps
        for (Notifications n : list) {
            if (n.getPackageName().getTarget().isChatApp()) {
                copy.add(n);
            }
        }


        return copy;
    }

    @Override
    public final List searchNotifications(String filter) {

        QueryBuilder<Notifications> queryBuilder = AppServices.getNotificationsBox().query();
        // Search uses the same two fields as the other screens, and the chat-app test applies
        // afterwards.
        queryBuilder.contains(NotificationProperties.text, filter, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        queryBuilder.or();
        queryBuilder.contains(NotificationProperties.bigText, filter, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        queryBuilder.orderDesc(NotificationProperties.time);

        List<Notifications> notifications = queryBuilder.build().find();

        ArrayList<Notifications> copy = new ArrayList<>();

        // Keeps only notifications from chat apps
        for (Notifications n : notifications) {
            if (n.getPackageName().getTarget().isChatApp()) {
                copy.add(n);
            }
        }

        return copy;
    }

}
