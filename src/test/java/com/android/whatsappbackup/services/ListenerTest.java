/*
 * Drives NotificationListenerServiceImpl directly, through onNotificationPosted and
 * onNotificationRemoved, with StatusBarNotifications built here, then checks what reached the
 * store. setUp starts the service under Robolectric and installs "org.chat" with label Chat, so
 * the service can resolve that app's name from the package manager. The tests cover: storing every
 * extra of a new app, skipping and auto-blacklisting for system notifications, filters for repeats
 * and special notifications, and saving removed notifications with a notice to the user.
 */
package com.android.whatsappbackup.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.android.whatsappbackup.AppTestRunner;
import com.android.whatsappbackup.models.NotificationProperties;
import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.PackageName;
import com.android.whatsappbackup.models.PackageNameEntity;

import core.AppServices;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ListenerTest {
    private Application app;
    private NotificationListenerServiceImpl service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its onCreate before any callback is sent.
        service = Robolectric.setupService(NotificationListenerServiceImpl.class);
        install("org.chat", "Chat");
    }

    @After
    public void tearDown() {
        AppTestRunner.closeStore();
    }

    /**
     * Registers the package in Robolectric's package manager with a plain label, which the stored
     * app row's name is expected to match.
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * setWhen sets the time that becomes both the StatusBarNotification's post time and the stored
     * time.
     */
    private Notification notification(String title, String text, long when) {
        return new Notification.Builder(app, "any").setContentTitle(title).setContentText(text).setWhen(when).build();
    }

    private StatusBarNotification sbn(String pkg, Notification n) {
        // Every notification gets id 1, no tag and the post time from n.when, so tests tell
        // notifications apart only by package, content and time.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, n.when);
    }

    private List<Notifications> stored() {
        return AppServices.getNotificationsBox().query().orderDesc(NotificationProperties.time).build().find();
    }

    @Test
    public void postedNotificationOfANewAppIsStoredWithEveryExtraAndItsAppRow() {
        Notification n = notification("Ann", "hello", 1_000L);
        Bundle extras = n.extras;
        // These keys are the platform's string values for the big text, conversation title, info
        // text, big title and people-list extras.
        extras.putCharSequence("android.bigText", "hello there");
        extras.putCharSequence("android.conversationTitle", "Team (2 messages)");
        extras.putCharSequence("android.infoText", "info");
        extras.putCharSequence("android.title.big", "Ann big");
        extras.putCharSequenceArrayList("android.people.list", new ArrayList<>(Arrays.asList("x", "y")));

        service.onNotificationPosted(sbn("org.chat", n));

        Notifications saved = stored().get(0);
        assertEquals("Ann", saved.getTitle());
        assertEquals("hello", saved.getText());
        assertEquals("hello there", saved.getBigText());
        assertEquals("Team (2 messages)", saved.getConversationTitle());
        assertEquals("info", saved.getInfoText());
        assertEquals("Ann big", saved.getTitleBig());
        // The people list is stored as the list's string form.
        assertEquals("[x, y]", saved.getPeopleList());
        assertEquals(new Date(1_000L), saved.getTime());
        assertFalse(saved.isDeleted());
        PackageName row = saved.getPackageName().getTarget();
        assertEquals("org.chat", row.getPackageId());
        assertEquals("Chat", row.getName());
        assertFalse(row.isBlacklisted());
    }

    @Test
    public void blacklistedAppsAndSystemNotificationsAreNotStoredAndSystemOnesBlacklistTheirApp() {
        // An app row already flagged blacklisted, so its notification below must not be stored.
        AppServices.getPackageNameBox().put(new PackageName(0L, "Mail", "org.mail", true, false));
        service.onNotificationPosted(sbn("org.mail", notification("a", "b", 1L)));
        assertEquals(0, AppServices.getNotificationsBox().count());

        // This is the only notification in the test expected to be stored before auto-blacklist is
        // turned off.
        service.onNotificationPosted(sbn("org.chat", notification("Ann", "hello", 2L)));
        Notification system = notification("Update", "installing", 3L);
        system.category = Notification.CATEGORY_SYSTEM;
        service.onNotificationPosted(sbn("org.chat", system));
        // org.new has no app row and is not installed, yet its system notification still creates a
        // blacklisted row for it.
        service.onNotificationPosted(sbn("org.new", system));
        assertEquals(1, AppServices.getNotificationsBox().count());
        // The known app's row gets the flag; an unknown app gets a new, blacklisted row.
        assertEquals(3, AppServices.getPackageNameBox().count());
        assertTrue(app("org.chat").isBlacklisted());
        assertEquals("Chat", app("org.chat").getName());
        assertTrue(app("org.new").isBlacklisted());
        // Chat was blacklisted by the system notification above, so even its ordinary
        // notifications are now dropped.
        service.onNotificationPosted(sbn("org.chat", notification("Ann", "later", 4L)));
        assertEquals(1, AppServices.getNotificationsBox().count());

        // With auto-blacklist off, a system notification is stored like any other.
        AppServices.getPreferences().edit().putBoolean("isAutoBlacklistOn", false).apply();
        // org.other is unknown too, but with auto-blacklist off its system notification raises the
        // count from 1 to 2.
        service.onNotificationPosted(sbn("org.other", system));
        assertEquals(2, AppServices.getNotificationsBox().count());
    }

    /**
     * Returns the app row whose package id matches exactly, or null when there is none.
     */
    private static PackageName app(String pkg) {
        return AppServices.getPackageNameBox().query()
                .equal(PackageNameEntity.pkg, pkg, QueryBuilder.StringOrder.CASE_SENSITIVE).build().findFirst();
    }

    @Test
    public void repeatsOngoingSummariesOwnAndExtrasLessNotificationsAreNotStored() {
        service.onNotificationPosted(sbn("org.chat", notification("Ann", "hello", 1L)));
        // Same title and text as the previous one, with only the time different, so it counts as a
        // repeat and is skipped.
        service.onNotificationPosted(sbn("org.chat", notification("Ann", "hello", 2L)));
        assertEquals(1, AppServices.getNotificationsBox().count());

        Notification ongoing = notification("Music", "playing", 3L);
        ongoing.flags |= Notification.FLAG_ONGOING_EVENT;
        service.onNotificationPosted(sbn("org.chat", ongoing));
        Notification summary = notification("Ann", "2 new", 4L);
        summary.flags |= Notification.FLAG_GROUP_SUMMARY;
        service.onNotificationPosted(sbn("org.chat", summary));
        // A notification posted by this app itself, titled like the notice the service raises for
        // a removal, is not stored.
        service.onNotificationPosted(sbn(app.getPackageName(), notification("Deleted: x", "y", 5L)));
        Notification bare = notification("Ann", "bare", 6L);
        // A notification with no extras bundle is dropped.
        bare.extras = null;
        service.onNotificationPosted(sbn("org.chat", bare));
        // None of the ongoing, summary, own or extras-less notifications were stored, so the count
        // is still the single first one.
        assertEquals(1, AppServices.getNotificationsBox().count());

        // New text from the same sender is not a repeat. Ordering by time puts it first.
        service.onNotificationPosted(sbn("org.chat", notification("Ann", "again", 7L)));
        assertEquals("again", stored().get(0).getText());
    }

    @Test
    public void removedNotificationOfAKnownAppIsStoredOnceAsDeletedAndTheUserIsTold() {
        service.onNotificationPosted(sbn("org.chat", notification("Ann", "hello", 1_000L)));
        Notification removed = notification("Ann", "gone", 2_000L);
        service.onNotificationRemoved(sbn("org.chat", removed));
        // The same removal arrives twice. Only one deleted copy and one user notice may result.
        service.onNotificationRemoved(sbn("org.chat", removed));

        List<Notifications> all = stored();
        // The two rows are the posted "hello" and one deleted "gone". The duplicate removal added
        // nothing.
        assertEquals(2, all.size());
        Notifications deleted = all.get(0);
        assertTrue(deleted.isDeleted());
        assertEquals("gone", deleted.getText());
        assertEquals(new Date(2_000L), deleted.getTime());
        assertEquals("org.chat", deleted.getPackageName().getTarget().getPackageId());
        // Reads what the service posted through NotificationManager. There is exactly one notice
        // even though the removal was reported twice.
        List<Notification> told = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, told.size());
        // The notice's title is the removed title prefixed with "Deleted: ", and its text is the
        // removed text.
        assertEquals("Deleted: Ann", told.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("gone", told.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Unknown app, empty title and text, and a null notification store nothing.
        service.onNotificationRemoved(sbn("org.unknown", notification("Bob", "gone", 3_000L)));
        service.onNotificationRemoved(sbn("org.chat", notification("", "", 4_000L)));
        service.onNotificationRemoved(null);
        // The count is unchanged: an uninstalled package, a blank title with blank text, and a
        // null event each store nothing.
        assertEquals(2, AppServices.getNotificationsBox().count());

        // A removed system notification is not stored either, and blacklists its app.
        Notification system = notification("Update", "done", 5_000L);
        system.category = Notification.CATEGORY_SYSTEM;
        // Removal also applies the system-category rule: nothing is stored, and org.chat's row is
        // flagged blacklisted.
        service.onNotificationRemoved(sbn("org.chat", system));
        assertEquals(2, AppServices.getNotificationsBox().count());
        assertTrue(app("org.chat").isBlacklisted());
    }
}
