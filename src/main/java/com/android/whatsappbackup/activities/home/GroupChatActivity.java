package com.android.whatsappbackup.activities.home;

import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.NotificationProperties;

import core.AppServices;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import base.ThemedActivity;

import text.StringUtils;

/**
 * One row per conversation: chat-app notifications are reduced to the first one seen for each
 * conversation title.
 */
public final class GroupChatActivity extends ThemedActivity {

    @Override
    public final List loadNotifications() {
        // Chat notifications, one per conversation
        QueryBuilder<Notifications> queryBuilder = AppServices.getNotificationsBox().query();
        queryBuilder.orderDesc(NotificationProperties.time);

        List<Notifications> list = queryBuilder.build().find();

        ArrayList<Notifications> copy = new ArrayList<>();

        for (Notifications n : list) {
            if (n.getPackageName().getTarget().isChatApp()) {
                copy.add(n);
            }
        }
        // A null or blank conversation title falls back to the plain title; otherwise it is
        // trimmed, so " Team" and "Team" merge. This changes the notification objects in memory,
        // and nothing here stores them back.
        for (Notifications n : copy) {

            String title = n.getConversationTitle();
            if (title == null || StringUtils.isBlank(title)) {
                title = n.getTitle();
            } else {
                String c = n.getConversationTitle();
                title = c != null ? StringUtils.trim(c) : null;
            }

            n.setConversationTitle(title);
        }

        // HashSet.add returns false for a title already seen, so the first notification in query
        // order wins. A null title is kept once as well.
        HashSet<String> titleSet = new HashSet<>();

        ArrayList<Notifications> filteredCopy = new ArrayList<>();
        for (Notifications n : copy) {

            if (titleSet.add(n.getConversationTitle())) {
                filteredCopy.add(n);
            }
        }

        return filteredCopy;
    }

    @Override
    public final List searchNotifications(String filter) {

        // Search matches the plain title only, not the normalised conversation title, and it works
        // on the already de-duplicated list.
        List<Notifications> notifications = loadNotifications();
        ArrayList<Notifications> copy = new ArrayList<>();

        for (Notifications n : notifications) {
            if (StringUtils.contains(n.getTitle(), filter)) {
                copy.add(n);
            }
        }
        return copy;
    }
}
