package com.android.whatsappbackup.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.AppTestRunner;
import com.android.whatsappbackup.MyApplication;
import com.android.whatsappbackup.activities.adaptersactivity.ListSearchActivity;
import com.android.whatsappbackup.activities.home.AllNotificationsActivity;
import com.android.whatsappbackup.activities.home.ChatsActivity;
import com.android.whatsappbackup.activities.home.DeletedNotificationsActivity;
import com.android.whatsappbackup.activities.home.GroupChatActivity;
import com.android.whatsappbackup.activities.home.SearchActivity;
import com.android.whatsappbackup.activities.specificactivity.SpecificChatActivity;
import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.PackageName;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() {
        PackageName chat = AppTestRunner.app("Chat", "org.chat", true);
        PackageName mail = AppTestRunner.app("Mail", "org.mail", false);
        AppTestRunner.notification(mail, "Invoice", "pay now", 1_000L, false);
        Notifications news = new Notifications(0L, "News", new Date(2_000L), "short", "a long story", null, null, null, null, false);
        news.getPackageName().setTarget(mail);
        MyApplication.notificationsBox.put(news);
        AppTestRunner.notification(mail, "Invoice", "paid", 3_000L, true);
        Notifications ann = AppTestRunner.notification(chat, "Ann", "hi team", 4_000L, false);
        ann.setConversationTitle(" Team");
        MyApplication.notificationsBox.put(ann);
        AppTestRunner.notification(chat, "Bob", "hello", 5_000L, true);
        AppTestRunner.notification(chat, "Ann", "bye", 6_000L, false);
    }

    @After
    public void tearDown() {
        AppTestRunner.closeStore();
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rvNotifications);
    }

    private static List<String> titles(Activity screen) {
        return AppTestRunner.column(list(screen), 1);
    }

    private static List<String> texts(Activity screen) {
        return AppTestRunner.column(list(screen), 2);
    }

    private static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.etSearch)).setText(text);
    }

    @Test
    public void allChatsAndDeletedListTheirNotificationsNewestFirstAndTheirSearchNarrowsThem() {
        Activity all = Robolectric.buildActivity(AllNotificationsActivity.class).setup().get();
        assertEquals(Arrays.asList("paid", "short", "pay now"), texts(all));
        assertEquals("Mail", AppTestRunner.column(list(all), 0).get(0));
        type(all, "STORY");
        assertEquals(Arrays.asList("short"), texts(all));
        type(all, "pa");
        assertEquals(Arrays.asList("paid", "pay now"), texts(all));

        Activity chats = Robolectric.buildActivity(ChatsActivity.class).setup().get();
        assertEquals(Arrays.asList("bye", "hello", "hi team"), texts(chats));
        type(chats, "team");
        assertEquals(Arrays.asList("hi team"), texts(chats));

        Activity deleted = Robolectric.buildActivity(DeletedNotificationsActivity.class).setup().get();
        assertEquals(Arrays.asList("hello", "paid"), texts(deleted));
        type(deleted, "hel");
        assertEquals(Arrays.asList("hello"), texts(deleted));
    }

    @Test
    public void groupChatsShowOneRowPerConversationAndTheirSearchMatchesTitles() {
        Activity groups = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
        // "Ann"'s newest has no conversation title: it groups under its title; " Team" is trimmed.
        assertEquals(Arrays.asList("Ann", "Bob", "Ann"), titles(groups));
        assertEquals(Arrays.asList("bye", "hello", "hi team"), texts(groups));
        type(groups, "bo");
        assertEquals(Arrays.asList("Bob"), titles(groups));
    }

    @Test
    public void aRowOpensItsChatWhichShowsThatAppsNotificationsWithThatTitleAndFiltersByText() {
        Activity chats = Robolectric.buildActivity(ChatsActivity.class).setup().get();
        list(chats).getChildAt(0).performClick();
        Intent open = shadowOf(chats).getNextStartedActivity();
        assertEquals(SpecificChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("org.chat", open.getStringExtra("pkgName"));
        assertEquals("Ann", open.getStringExtra("title"));

        Activity chat = Robolectric.buildActivity(SpecificChatActivity.class, open).setup().get();
        assertEquals("Ann", chat.getTitle().toString());
        List<String> texts = texts(chat);
        assertEquals(2, texts.size());
        assertTrue(texts.containsAll(Arrays.asList("bye", "hi team")));
        type(chat, "by");
        assertEquals(Arrays.asList("bye"), texts(chat));
    }

    private static Activity search(String text, int app, boolean deleted) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Spinner apps = search.findViewById(R.id.spinnerSearch);
        assertEquals(Arrays.asList("All apps", "org.chat", "org.mail"),
                Arrays.asList(apps.getItemAtPosition(0), apps.getItemAtPosition(1), apps.getItemAtPosition(2)));
        ((EditText) search.findViewById(R.id.etAdvancedSearch)).setText(text);
        apps.setSelection(app);
        ((MaterialSwitch) search.findViewById(R.id.swSearch)).setChecked(deleted);
        search.findViewById(R.id.bSearch).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(ListSearchActivity.class.getName(), results.getComponent().getClassName());
        return Robolectric.buildActivity(ListSearchActivity.class, results).setup().get();
    }

    @Test
    public void advancedSearchShowsOnlyTheMatchesOfTheChosenAppAndState() {
        assertEquals(Arrays.asList("paid"), texts(search("PA", 2, true)));
        assertEquals(Arrays.asList("pay now"), texts(search("pa", 2, false)));
        // The default app value searches every app.
        assertEquals(Arrays.asList("pay now", "short", "hi team"), texts(search("A", 0, false)));
        // An empty text lists all of that app's notifications in that state.
        List<String> chat = texts(search("", 1, false));
        assertEquals(2, chat.size());
        assertTrue(chat.containsAll(Arrays.asList("bye", "hi team")));
    }
}
