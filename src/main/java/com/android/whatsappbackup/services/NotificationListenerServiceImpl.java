package com.android.whatsappbackup.services;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import util.NotificationUtilsKt;

import common.EmptyValues;

import com.android.whatsappbackup.models.NotificationProperties;
import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.PackageName;
import com.android.whatsappbackup.models.PackageNameEntity;

import kotlin.jvm.internal.Intrinsics;

import core.AppServices;

import io.objectbox.Property;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import text.StringUtils;

import saver.NotificationSaver;

import io.objectbox.Box;

import java.util.List;

/**
 * Listener that records notifications per app when they are posted and when they are removed. Both
 * callbacks share the same filters: ignored, blacklisted and system-category notifications are
 * dropped before any extras are read.
 */
public final class NotificationListenerServiceImpl extends NotificationListenerService {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        // Throws at once if the platform passes a null notification, so the rest of the method can
        // dereference sbn freely.
        Intrinsics.checkNotNullParameter(sbn, "sbn");
        super.onNotificationPosted(sbn);
        if (!NotificationUtilsKt.isIgnored(sbn)) {
            QueryBuilder packageNameQuery = AppServices.getPackageNameBox().query();
            packageNameQuery.orderDesc(PackageNameEntity.isBlackList);
            List blacklistedApps = packageNameQuery.build().find();
            // Returns as soon as an entry has the same package and reports isBlacklisted(). The
            // flag is checked per entry, so an entry whose flag is false never stops processing.
            if (!blacklistedApps.isEmpty()) {
                Iterator appIterator = blacklistedApps.iterator();
                while (true) {
                    if (!appIterator.hasNext()) {
                        break;
                    }
                    PackageName app = (PackageName) appIterator.next();
                    if (Intrinsics.areEqual(app.getPackageId(), sbn.getPackageName()) && app.isBlacklisted()) {
                        return;
                    }
                }
            }
            // The auto-blacklist preference counts as on when it has never been set. While it is
            // on, notifications in the "sys" category are never stored.
            if (AppServices.getPreferences().getBoolean("isAutoBlacklistOn", true) && Intrinsics.areEqual(sbn.getNotification().category, "sys")) {
                String blacklistedPackage = sbn.getPackageName();
                Intrinsics.checkNotNullExpressionValue(blacklistedPackage, "getPackageName(...)");
                String appLabel;
                try {
                    // Falls back to an empty label when the package cannot be resolved, for
                    // example after it was uninstalled.
                    appLabel = AppServices.getPackageManager().getApplicationLabel(AppServices.getPackageManager().getApplicationInfo(blacklistedPackage, 0)).toString();
                } catch (Exception e) {
                    appLabel = new String();
                }
                PackageName blacklisted =
                new PackageName(0L, appLabel, blacklistedPackage, true, false, 16, null);
                storeBlacklisted(blacklisted);
                return;
            }
            String packageName = sbn.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
            QueryBuilder latestQuery = AppServices.getNotificationsBox().query();
            latestQuery.orderDesc(NotificationProperties.time);
            Iterable latestNotifications = latestQuery.build().find();
            Intrinsics.checkNotNullExpressionValue(latestNotifications, "find(...)");
            Iterator latestIterator = latestNotifications.iterator();
            Object latest;
            // Takes the first stored notification of this package in iteration order, or null if
            // the package has none. It is used only at the end, to skip saving a repeat of the
            // same title and text.
            while (true) {
                if (!latestIterator.hasNext()) {
                    latest = null;
                    break;
                }
                latest = latestIterator.next();
                Notifications notification = (Notifications) latest;
                if (Intrinsics.areEqual(notification.getPackageName().getTarget().getPackageId(), packageName)) {
                    break;
                }
            }
            Notifications latestNotification = (Notifications) latest;
            Bundle extras = sbn.getNotification().extras;
            // Without extras there is no title or text to store, so the notification is dropped.
            if (extras == null) {
                return;
            }
            // Every extra that is missing becomes "", so the comparisons and the saver below never
            // see null strings.
            CharSequence titleCharSequence = extras.getCharSequence("android.title");
            String title = titleCharSequence == null ? null : titleCharSequence.toString();
            Object peopleList = "";
            if (title == null) {
                title = "";
            }
            CharSequence conversationTitleCharSequence = extras.getCharSequence("android.conversationTitle");
            String conversationTitle = conversationTitleCharSequence == null ? null : conversationTitleCharSequence.toString();
            if (conversationTitle == null) {
                conversationTitle = "";
            }
            CharSequence textCharSequence = extras.getCharSequence("android.text");
            String text = textCharSequence == null ? null : textCharSequence.toString();
            if (text == null) {
                text = "";
            }
            CharSequence bigTextCharSequence = extras.getCharSequence("android.bigText");
            String bigText = bigTextCharSequence == null ? null : bigTextCharSequence.toString();
            if (bigText == null) {
                bigText = "";
            }
            CharSequence infoTextCharSequence = extras.getCharSequence("android.infoText");
            String infoText = infoTextCharSequence == null ? null : infoTextCharSequence.toString();
            if (infoText == null) {
                infoText = "";
            }
            CharSequence titleBigCharSequence = extras.getCharSequence("android.title.big");
            String titleBig = titleBigCharSequence == null ? null : titleBigCharSequence.toString();
            if (titleBig == null) {
                titleBig = "";
            }
            // The people list is read only on API 28 and above. Older versions always store an
            // empty value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    ArrayList<CharSequence> peopleArrayList = extras.getCharSequenceArrayList("android.people.list");
                    // The list is stored as its toString() form, e.g. two entries give "[x, y]". A
                    // missing list leaves the "" set above.
                    String peopleText = peopleArrayList == null ? null : peopleArrayList.toString();
                    if (peopleText != null) {
                        peopleList = peopleText;
                    }
                } catch (ClassCastException e2) {
                    Intrinsics.checkNotNullParameter("error casting: ".concat(NotificationUtilsKt.getStackTraceString(e2)), "msg");
                    peopleList = EmptyValues.EMPTY;
                }
            } else {
                peopleList = new String();
            }
            String packageName2 = sbn.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName2, "getPackageName(...)");
            // Processing continues only when findDuplicate finds nothing for this when, package,
            // title and text.
            if (NotificationUtilsKt.findDuplicate(sbn.getNotification().when, packageName2, title, text) == null) {
                String packageName3 = sbn.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName3, "getPackageName(...)");
                // Discord notifications with blank text are not stored.
                if (Intrinsics.areEqual(packageName3, "com.discord") && StringUtils.isBlank(text)) {
                    return;
                }
                String postedPackage = sbn.getPackageName();
                Intrinsics.checkNotNullExpressionValue(postedPackage, "getPackageName(...)");
                long timeWhen = sbn.getNotification().when;
                QueryBuilder duplicateQuery = AppServices.getNotificationsBox().query();
                Property timeProperty = NotificationProperties.time;
                duplicateQuery.equal(timeProperty, timeWhen);
                duplicateQuery.equal(NotificationProperties.title, title, QueryBuilder.StringOrder.CASE_SENSITIVE);
                duplicateQuery.equal(NotificationProperties.text, text, QueryBuilder.StringOrder.CASE_SENSITIVE);
                Iterable duplicates = duplicateQuery.build().find();
                Intrinsics.checkNotNullExpressionValue(duplicates, "find(...)");
                Iterator duplicateIterator = duplicates.iterator();
                Object duplicate;
                // Among the query results, only one from the same package counts as a match.
                // Results from other apps with equal fields are passed over.
                while (true) {
                    if (!duplicateIterator.hasNext()) {
                        duplicate = null;
                        break;
                    }
                    duplicate = duplicateIterator.next();
                    Notifications notification2 = (Notifications) duplicate;
                    if (Intrinsics.areEqual(notification2.getPackageName().getTarget().getPackageId(), postedPackage)) {
                        break;
                    }
                }
                Notifications match = (Notifications) duplicate;
                // On a match, the stored entry is marked deleted, written back and broadcast, and
                // no new row is saved for this post.
                if (match != null) {
                    match.markDeleted();
                    AppServices.getNotificationsBox().put(match);
                    NotificationUtilsKt.broadcastNotification(this, match.getTitle(), match.getText());
                    return;
                }
                String currentPackage = sbn.getPackageName();
                Intrinsics.checkNotNullExpressionValue(currentPackage, "getPackageName(...)");
                QueryBuilder knownAppQuery = AppServices.getPackageNameBox().query();
                knownAppQuery.equal(PackageNameEntity.pkg, currentPackage, QueryBuilder.StringOrder.CASE_SENSITIVE);
                PackageName knownApp = (PackageName) knownAppQuery.build().findFirst();
                // Registers an unseen package as not blacklisted before saving, so the stored
                // notification has an app row to link to.
                if (knownApp == null) {
                    Box<PackageName> packageNameBox = AppServices.getPackageNameBox();
                    String packageName4 = sbn.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName4, "getPackageName(...)");
                    String appLabel2;
                    try {
                        appLabel2 = AppServices.getPackageManager().getApplicationLabel(AppServices.getPackageManager().getApplicationInfo(packageName4, 0)).toString();
                    } catch (Exception e4) {
                        appLabel2 = new String();
                    }
                    packageNameBox.put(new PackageName(0L, appLabel2, packageName4, false, false, 24, null));
                }
                NotificationSaver notificationSaver = new NotificationSaver(title, text, sbn, bigText, conversationTitle, infoText, peopleList, titleBig);
                // Only save when it differs from the latest stored notification of this app
                if (latestNotification == null) {
                    notificationSaver.save();
                } else if (!Intrinsics.areEqual(latestNotification.getTitle(), title) || !Intrinsics.areEqual(latestNotification.getText(), text)) {
                    notificationSaver.save();
                }
            }
        }
    }

    /**
     * Stores an app as blacklisted: its existing row gets the flag (pkg is unique), else the new row
     * is put.
     */
    private static void storeBlacklisted(PackageName app) {
        QueryBuilder<PackageName> query = AppServices.getPackageNameBox().query();
        query.equal(PackageNameEntity.pkg, app.getPackageId(), QueryBuilder.StringOrder.CASE_SENSITIVE);
        PackageName known = query.build().findFirst();
        if (known != null) {
            known.setBlackList(true);
            app = known;
        }
        AppServices.getPackageNameBox().put(app);
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification notification) {
        // isIgnored runs before the null check. A null notification then skips the blacklist
        // checks and leaves at the extras check below.
        if (!NotificationUtilsKt.isIgnored(notification)) {
            if (notification != null) {
                QueryBuilder packageNameQuery = AppServices.getPackageNameBox().query();
                packageNameQuery.orderDesc(PackageNameEntity.isBlackList);
                List blacklistedApps = packageNameQuery.build().find();
                if (!blacklistedApps.isEmpty()) {
                    Iterator appIterator = blacklistedApps.iterator();
                    while (true) {
                        if (!appIterator.hasNext()) {
                            break;
                        }
                        PackageName app = (PackageName) appIterator.next();
                        if (Intrinsics.areEqual(app.getPackageId(), notification.getPackageName()) && app.isBlacklisted()) {
                            return;
                        }
                    }
                }
                if (AppServices.getPreferences().getBoolean("isAutoBlacklistOn", true) && Intrinsics.areEqual(notification.getNotification().category, "sys")) {
                    String packageName = notification.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                    String appLabel;
                    try {
                        appLabel = AppServices.getPackageManager().getApplicationLabel(AppServices.getPackageManager().getApplicationInfo(packageName, 0)).toString();
                    } catch (Exception e) {
                        appLabel = new String();
                    }
                    PackageName blacklisted =
                    new PackageName(0L, appLabel, packageName, true, false, 16, null);
                    storeBlacklisted(blacklisted);
                    return;
                }
            }
            // Null-safe because notification may still be null here.
            Notification rawNotification = notification == null ? null : notification.getNotification();
            Bundle extras;
            if (rawNotification == null) {
                extras = null;
            } else {
                extras = rawNotification.extras;
            }
            if (extras == null) {
                return;
            }
            CharSequence titleCharSequence = extras.getCharSequence("android.title");
            String title = titleCharSequence == null ? null : titleCharSequence.toString();
            Object peopleList = "";
            if (title == null) {
                title = "";
            }
            CharSequence conversationTitleCharSequence = extras.getCharSequence("android.conversationTitle");
            String conversationTitle = conversationTitleCharSequence == null ? null : conversationTitleCharSequence.toString();
            if (conversationTitle == null) {
                conversationTitle = "";
            }
            CharSequence textCharSequence = extras.getCharSequence("android.text");
            String text = textCharSequence == null ? null : textCharSequence.toString();
            if (text == null) {
                text = "";
            }
            CharSequence bigTextCharSequence = extras.getCharSequence("android.bigText");
            String bigText = bigTextCharSequence == null ? null : bigTextCharSequence.toString();
            if (bigText == null) {
                bigText = "";
            }
            CharSequence infoTextCharSequence = extras.getCharSequence("android.infoText");
            String infoText2 = infoTextCharSequence == null ? null : infoTextCharSequence.toString();
            String infoText;
            if (infoText2 == null) {
                infoText = "";
            } else {
                infoText = infoText2;
            }
            CharSequence titleBigCharSequence = extras.getCharSequence("android.title.big");
            String titleBig = titleBigCharSequence == null ? null : titleBigCharSequence.toString();
            String titleBig2 = titleBig == null ? "" : titleBig;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    ArrayList<CharSequence> peopleArrayList = extras.getCharSequenceArrayList("android.people.list");
                    String peopleText = peopleArrayList == null ? null : peopleArrayList.toString();
                    if (peopleText != null) {
                        peopleList = peopleText;
                    }
                } catch (ClassCastException e2) {
                    Intrinsics.checkNotNullParameter("error casting: ".concat(NotificationUtilsKt.getStackTraceString(e2)), "msg");
                    peopleList = EmptyValues.EMPTY;
                }
            } else {
                peopleList = new String();
            }
            String packageName2 = notification.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName2, "getPackageName(...)");
            if (NotificationUtilsKt.findDuplicate(notification.getNotification().when, packageName2, title, text) == null) {
                String packageName3 = notification.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName3, "getPackageName(...)");
                if (Intrinsics.areEqual(packageName3, "com.discord") && StringUtils.isBlank(text)) {
                    return;
                }
                // A removal with both title and text empty carries nothing worth storing.
                if (!(title.length() > 0) && !(text.length() > 0)) {
                    return;
                }
                String postedPackage = notification.getPackageName();
                Intrinsics.checkNotNullExpressionValue(postedPackage, "getPackageName(...)");
                long timeWhen = notification.getNotification().when;
                String peopleText = peopleList.toString();
                Intrinsics.checkNotNullParameter(peopleText, "peopleList");
                QueryBuilder existingAppQuery = AppServices.getPackageNameBox().query();
                existingAppQuery.equal(PackageNameEntity.pkg, postedPackage, QueryBuilder.StringOrder.CASE_SENSITIVE);
                PackageName existingApp = (PackageName) existingAppQuery.build().findFirst();
                Notifications removed = null;
                // Removals are stored only for packages that already have an app row. Unlike the
                // posted path, no row is created here, so removals from unseen apps are dropped.
                if (existingApp != null) {
                    // The stored date comes from the notification's own when value, not from the
                    // time of removal.
                    removed = new Notifications(0L, title, new Date(timeWhen), text, bigText, conversationTitle, infoText, peopleText, titleBig2, true);
                    removed.getPackageName().setTarget(existingApp);
                }
                if (removed == null) {
                    return;
                }
                // The row is written before the broadcast, so listeners reacting to the broadcast
                // can already find it.
                AppServices.getNotificationsBox().put(removed);
                NotificationUtilsKt.broadcastNotification(this, removed.getTitle(), removed.getText());
                return;
            }
        }
    }
}
