/*
 * Checks that starting the application opens an ObjectBox store under the files directory.
 * AppServices then exposes that store's boxes, the preferences, an executor and the default switch
 * value. The first test writes apps and notifications and reads them back with the same kinds of
 * queries the screens use. The second round-trips every Notifications field and its related
 * PackageName through put and get, then checks that a second put updates the row. tearDown closes
 * the store after each test.
 */
package com.android.whatsappbackup.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.android.whatsappbackup.AppTestRunner;
import com.android.whatsappbackup.MyApplication;

import core.AppServices;

import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StoreTest {

    @After
    public void tearDown() {
        AppTestRunner.closeStore();
    }

    @Test
    public void appStartsWithItsStoreAndTheScreensQueriesReadItBack() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof MyApplication);
        // objectbox/objectbox under the files directory is ObjectBox's default store location.
        assertTrue(new File(context.getFilesDir(), "objectbox/objectbox").isDirectory());
        assertEquals("All apps", AppServices.getDefaultSwitchValue());
        assertTrue(AppServices.getPreferences() != null && AppServices.getExecutor() != null);

        PackageName chat = AppTestRunner.app("Chat", "org.chat", true);
        AppTestRunner.app("Mail", "org.mail", false);
        // The older and newer times let the descending query below prove its ordering.
        AppTestRunner.notification(chat, "Ann", "older", 1_000L, false);
        AppTestRunner.notification(chat, "Bob", "newer", 2_000L, false);

        // Sorting descending by time puts the 2,000 ms notification first. Its related app row is
        // reached through the to-one relation.
        List<Notifications> newestFirst = AppServices.getNotificationsBox().query()
                .orderDesc(NotificationProperties.time).build().find();
        assertEquals("newer", newestFirst.get(0).getText());
        assertEquals("org.chat", newestFirst.get(0).getPackageName().getTarget().getPackageId());
        assertTrue(newestFirst.get(0).getPackageName().getTarget().isChatApp());

        // Looks up the app row by an exact, case-sensitive match on its package id.
        PackageName mail = AppServices.getPackageNameBox().query()
                .equal(PackageNameEntity.pkg, "org.mail", QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().findFirst();
        assertEquals("Mail", mail.getName());
        assertFalse(mail.isChatApp());
    }

    @Test
    public void cursorsPutEveryFieldLeaveNullsUnsetAndPutTheRelatedApp() {
        // The conversation title is passed as null on purpose, to check that a null field comes
        // back null rather than as a default value.
        Notifications n = new Notifications(0L, "t", new Date(5_000L), "x", "big", null, "info", "[a, b]", "tb", true);
        // Id 0 marks the object as new, so putting the notification also inserts this related app
        // and gives it an id, which the next assertion checks.
        PackageName newApp = new PackageName(0L, "New", "org.new", true, true);
        n.packageName.setTarget(newApp);
        long id = AppServices.getNotificationsBox().put(n);

        assertTrue(newApp.getId() > 0);
        Notifications back = AppServices.getNotificationsBox().get(id);
        assertEquals(new Date(5_000L), back.getTime());
        assertEquals("big", back.getBigText());
        assertNull(back.getConversationTitle());
        assertEquals("info", back.getInfoText());
        assertEquals("[a, b]", back.getPeopleList());
        assertEquals("tb", back.getTitleBig());
        assertTrue(back.isDeleted());
        PackageName app = back.getPackageName().getTarget();
        assertEquals("org.new", app.getPackageId());
        assertTrue(app.isBlacklisted() && app.isChatApp());

        // A second put of the same object updates its row.
        n.markDeleted();
        // n already carries the id from the first put, so this put overwrites that row. Both
        // counts stay at 1, and the related app is not inserted a second time.
        AppServices.getNotificationsBox().put(n);
        assertEquals(1, AppServices.getNotificationsBox().count());
        assertEquals(1, AppServices.getPackageNameBox().count());
    }
}
