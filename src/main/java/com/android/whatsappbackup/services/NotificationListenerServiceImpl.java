package com.android.whatsappbackup.services;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import util.NotificationUtilsKt;

import common.EmptyValues;

import com.android.whatsappbackup.MyApplication;
import com.android.whatsappbackup.models.NotificationProperties;
import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.PackageName;
import com.android.whatsappbackup.models.PackageNameEntity;

import kotlin.jvm.internal.Intrinsics;

import core.AppServices;

import io.objectbox.BoxStore;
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
            BoxStore boxStore = MyApplication.boxStore;
            QueryBuilder packageNameQuery = AppServices.getPackageNameBox().query();
            packageNameQuery.orderDesc(PackageNameEntity.isBlackList);
            List blacklistedApps = packageNameQuery.build().find();
            // Returns as soon as an entry has the same package and reports isBlacklisted(). The
            // flag is checked per entry, so an entry whose flag is false never stops processing.
            if (!blacklistedApps.isEmpty()) {
                Iterator it2 = blacklistedApps.iterator();
                while (true) {
                    Iterator appIterator = it2;
                    if (!appIterator.hasNext()) {
                        break;
                    }
                    PackageName app = (PackageName) appIterator.next();
                    if (Intrinsics.areEqual(app.getPackageId(), sbn.getPackageName()) && app.isBlacklisted()) {
                        return;
                    }
                }
            }
            BoxStore boxStore2 = MyApplication.boxStore;
            // The auto-blacklist preference counts as on when it has never been set. While it is
            // on, notifications in the "sys" category are never stored.
            if (AppServices.getPreferences().getBoolean("isAutoBlacklistOn", true) && Intrinsics.areEqual(sbn.getNotification().category, "sys")) {
                String packageNames = sbn.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageNames, "getPackageName(...)");
                String appLabel;
                try {
                    // Falls back to an empty label when the package cannot be resolved, for
                    // example after it was uninstalled.
                    appLabel = AppServices.getPackageManager().getApplicationLabel(AppServices.getPackageManager().getApplicationInfo(packageNames, 0)).toString();
                } catch (Exception e) {
                    appLabel = new String();
                }
                PackageName blacklisted =
                new PackageName(0L, appLabel, packageNames, true, false, 16, null);
                storeBlacklisted(blacklisted);
                return;
            }
            String packageName = sbn.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
            QueryBuilder query2 = AppServices.getNotificationsBox().query();
            query2.orderDesc(NotificationProperties.time);
            Iterable items = query2.build().find();
            Intrinsics.checkNotNullExpressionValue(items, "find(...)");
            Iterator it3 = items.iterator();
            Object latest;
            // Takes the first stored notification of this package in iteration order, or null if
            // the package has none. It is used only at the end, to skip saving a repeat of the
            // same title and text.
            while (true) {
                if (!it3.hasNext()) {
                    latest = null;
                    break;
                }
                latest = it3.next();
                Notifications notification = (Notifications) latest;
                if (Intrinsics.areEqual(((PackageName) notification.getPackageName().getTarget()).getPackageId(), packageName)) {
                    break;
                }
            }
            Notifications sucLaNotis = (Notifications) latest;
            Bundle extras = sbn.getNotification().extras;
            // Without extras there is no title or text to store, so the notification is dropped.
            if (extras == null) {
                return;
            }
            // Every extra that is missing becomes "", so the comparisons and the saver below never
            // see null strings.
            CharSequence charSequence = extras.getCharSequence("android.title");
            String title = charSequence == null ? null : charSequence.toString();
            Object peopleList = "";
            if (title == null) {
                title = "";
            }
            String title2 = title;
            CharSequence charSequence2 = extras.getCharSequence("android.conversationTitle");
            String conversationTitle2 = charSequence2 == null ? null : charSequence2.toString();
            if (conversationTitle2 == null) {
                conversationTitle2 = "";
            }
            String conversationTitle = conversationTitle2;
            CharSequence charSequence3 = extras.getCharSequence("android.text");
            String text = charSequence3 == null ? null : charSequence3.toString();
            if (text == null) {
                text = "";
            }
            String text2 = text;
            CharSequence charSequence4 = extras.getCharSequence("android.bigText");
            String bigText = charSequence4 == null ? null : charSequence4.toString();
            if (bigText == null) {
                bigText = "";
            }
            String bigText2 = bigText;
            CharSequence charSequence5 = extras.getCharSequence("android.infoText");
            String infoText = charSequence5 == null ? null : charSequence5.toString();
            if (infoText == null) {
                infoText = "";
            }
            String infoText2 = infoText;
            CharSequence charSequence6 = extras.getCharSequence("android.title.big");
            String titleBig = charSequence6 == null ? null : charSequence6.toString();
            if (titleBig == null) {
                titleBig = "";
            }
            String titleBig2 = titleBig;
            // The people list is read only on API 28 and above. Older versions always store an
            // empty value.
            if (Build.VERSION.SDK_INT >= 28) {
                try {
                    ArrayList<CharSequence> peopleArrayList = extras.getCharSequenceArrayList("android.people.list");
                    // The list is stored as its toString() form, e.g. two entries give "[x, y]". A
                    // missing list leaves the "" set above.
                    String obj3 = peopleArrayList == null ? null : peopleArrayList.toString();
                    if (obj3 != null) {
                        peopleList = obj3;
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
            if (NotificationUtilsKt.findDuplicate(sbn.getNotification().when, packageName2, title2, text2) == null) {
                String packageName3 = sbn.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName3, "getPackageName(...)");
                // Discord notifications with blank text are not stored.
                if (Intrinsics.areEqual(packageName3, "com.discord") && StringUtils.isBlank(text2)) {
                    return;
                }
                String foundSam = sbn.getPackageName();
                Intrinsics.checkNotNullExpressionValue(foundSam, "getPackageName(...)");
                long timeWhen = sbn.getNotification().when;
                BoxStore boxStore3 = MyApplication.boxStore;
                QueryBuilder detectDuplicateDB = AppServices.getNotificationsBox().query();
                Property timeProperty = NotificationProperties.time;
                detectDuplicateDB.equal(timeProperty, timeWhen);
                detectDuplicateDB.equal(NotificationProperties.title, title2, QueryBuilder.StringOrder.CASE_SENSITIVE);
                detectDuplicateDB.equal(NotificationProperties.text, text2, QueryBuilder.StringOrder.CASE_SENSITIVE);
                Iterable items2 = detectDuplicateDB.build().find();
                Intrinsics.checkNotNullExpressionValue(items2, "find(...)");
                Iterator it4 = items2.iterator();
                Object duplicate;
                // Among the query results, only one from the same package counts as a match.
                // Results from other apps with equal fields are passed over.
                while (true) {
                    if (!it4.hasNext()) {
                        duplicate = null;
                        break;
                    }
                    duplicate = it4.next();
                    Notifications notification2 = (Notifications) duplicate;
                    if (Intrinsics.areEqual(((PackageName) notification2.getPackageName().getTarget()).getPackageId(), foundSam)) {
                        break;
                    }
                }
                Notifications newNotis = (Notifications) duplicate;
                // On a match, the stored entry is marked deleted, written back and broadcast, and
                // no new row is saved for this post.
                if (newNotis != null) {
                    newNotis.markDeleted();
                    BoxStore boxStore4 = MyApplication.boxStore;
                    AppServices.getNotificationsBox().put(newNotis);
                    NotificationUtilsKt.broadcastNotification(this, newNotis.getTitle(), newNotis.getText());
                    return;
                }
                String checkCurrentPackage = sbn.getPackageName();
                Intrinsics.checkNotNullExpressionValue(checkCurrentPackage, "getPackageName(...)");
                BoxStore boxStore5 = MyApplication.boxStore;
                QueryBuilder getPackage = AppServices.getPackageNameBox().query();
                getPackage.equal(PackageNameEntity.pkg, checkCurrentPackage, QueryBuilder.StringOrder.CASE_SENSITIVE);
                PackageName lastId = (PackageName) getPackage.build().findFirst();
                // Registers an unseen package as not blacklisted before saving, so the stored
                // notification has an app row to link to.
                if (lastId == null) {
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
                NotificationSaver notificationSaver = new NotificationSaver(title2, text2, sbn, bigText2, conversationTitle, infoText2, peopleList, titleBig2);
                // Only save when it differs from the latest stored notification of this app
                if (sucLaNotis == null) {
                    notificationSaver.save();
                } else if (!Intrinsics.areEqual(sucLaNotis.getTitle(), title2) || !Intrinsics.areEqual(sucLaNotis.getText(), text2)) {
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
                BoxStore boxStore = MyApplication.boxStore;
                QueryBuilder packageNameQuery = AppServices.getPackageNameBox().query();
                packageNameQuery.orderDesc(PackageNameEntity.isBlackList);
                List blacklistedApps = packageNameQuery.build().find();
                if (!blacklistedApps.isEmpty()) {
                    Iterator it = blacklistedApps.iterator();
                    while (true) {
                        Iterator appIterator = it;
                        if (!appIterator.hasNext()) {
                            break;
                        }
                        PackageName app = (PackageName) appIterator.next();
                        if (Intrinsics.areEqual(app.getPackageId(), notification.getPackageName()) && app.isBlacklisted()) {
                            return;
                        }
                    }
                }
                BoxStore boxStore2 = MyApplication.boxStore;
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
            CharSequence titleCharSequence3 = extras.getCharSequence("android.title");
            String title = titleCharSequence3 == null ? null : titleCharSequence3.toString();
            Object peopleList = "";
            if (title == null) {
                title = "";
            }
            String title2 = title;
            CharSequence conversationTitleCharSequence = extras.getCharSequence("android.conversationTitle");
            String conversationTitle = conversationTitleCharSequence == null ? null : conversationTitleCharSequence.toString();
            if (conversationTitle == null) {
                conversationTitle = "";
            }
            String conversationTitle2 = conversationTitle;
            CharSequence textCharSequence2 = extras.getCharSequence("android.text");
            String text = textCharSequence2 == null ? null : textCharSequence2.toString();
            if (text == null) {
                text = "";
            }
            String text2 = text;
            CharSequence bigTextCharSequence2 = extras.getCharSequence("android.bigText");
            String bigText = bigTextCharSequence2 == null ? null : bigTextCharSequence2.toString();
            if (bigText == null) {
                bigText = "";
            }
            String bigText2 = bigText;
            CharSequence infoTextCharSequence2 = extras.getCharSequence("android.infoText");
            String infoText2 = infoTextCharSequence2 == null ? null : infoTextCharSequence2.toString();
            String infoText;
            if (infoText2 == null) {
                infoText = "";
            } else {
                infoText = infoText2;
            }
            CharSequence titleBigCharSequence2 = extras.getCharSequence("android.title.big");
            String titleBig = titleBigCharSequence2 == null ? null : titleBigCharSequence2.toString();
            String titleBig2 = titleBig == null ? "" : titleBig;
            if (Build.VERSION.SDK_INT >= 28) {
                try {
                    ArrayList<CharSequence> arrayList = extras.getCharSequenceArrayList("android.people.list");
                    String charSequence = arrayList == null ? null : arrayList.toString();
                    if (charSequence != null) {
                        peopleList = charSequence;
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
            if (NotificationUtilsKt.findDuplicate(notification.getNotification().when, packageName2, title2, text2) == null) {
                String packageName3 = notification.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName3, "getPackageName(...)");
                if (Intrinsics.areEqual(packageName3, "com.discord") && StringUtils.isBlank(text2)) {
                    return;
                }
                // A removal with both title and text empty carries nothing worth storing.
                if (!(title2.length() > 0) && !(text2.length() > 0)) {
                    return;
                }
                String foundSam = notification.getPackageName();
                Intrinsics.checkNotNullExpressionValue(foundSam, "getPackageName(...)");
                long timeWhen = notification.getNotification().when;
                String obj3 = peopleList.toString();
                Intrinsics.checkNotNullParameter(obj3, "peopleList");
                BoxStore boxStore3 = MyApplication.boxStore;
                QueryBuilder forExistingApp = AppServices.getPackageNameBox().query();
                forExistingApp.equal(PackageNameEntity.pkg, foundSam, QueryBuilder.StringOrder.CASE_SENSITIVE);
                PackageName existingApp = (PackageName) forExistingApp.build().findFirst();
                Notifications newNotis = null;
                // Removals are stored only for packages that already have an app row. Unlike the
                // posted path, no row is created here, so removals from unseen apps are dropped.
                if (existingApp != null) {
                    // The stored date comes from the notification's own when value, not from the
                    // time of removal.
                    newNotis = new Notifications(0L, title2, new Date(timeWhen), text2, bigText2, conversationTitle2, infoText, obj3, titleBig2, true);
                    newNotis.getPackageName().setTarget(existingApp);
                }
                if (newNotis == null) {
                    return;
                }
                // The row is written before the broadcast, so listeners reacting to the broadcast
                // can already find it.
                AppServices.getNotificationsBox().put(newNotis);
                NotificationUtilsKt.broadcastNotification(this, newNotis.getTitle(), newNotis.getText());
                return;
            }
        }
    }
}
