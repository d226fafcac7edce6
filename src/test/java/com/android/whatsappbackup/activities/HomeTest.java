package com.android.whatsappbackup.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.biometric.BiometricPrompt;
import androidx.recyclerview.widget.RecyclerView;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.AppTestRunner;
import com.android.whatsappbackup.MyApplication;
import com.android.whatsappbackup.activities.adaptersactivity.BlackListActivity;
import com.android.whatsappbackup.activities.adaptersactivity.IsChatActivity;
import com.android.whatsappbackup.activities.home.AllNotificationsActivity;
import com.android.whatsappbackup.activities.home.ChatsActivity;
import com.android.whatsappbackup.activities.home.DeletedNotificationsActivity;
import com.android.whatsappbackup.activities.home.GroupChatActivity;
import com.android.whatsappbackup.activities.home.PieGraphActivity;
import com.android.whatsappbackup.activities.home.SearchActivity;
import com.android.whatsappbackup.activities.home.SettingsActivity;
import com.android.whatsappbackup.models.PackageName;
import com.android.whatsappbackup.services.NotificationListenerServiceImpl;

import core.AppServices;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class HomeTest {

    @After
    public void tearDown() {
        MyApplication.isAuthUnlocked.set(false);
        AppTestRunner.closeStore();
    }

    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void lock() {
        AppServices.getPreferences().edit().putBoolean("isAuthEnabled", true).apply();
    }

    @Test
    public void homeCardsOpenTheirScreensAndTheMenuOpensSettings() {
        MainActivity home = start(MainActivity.class);
        int[] cards = {R.id.bChats, R.id.bHome, R.id.bDeletedNotifications, R.id.bAdvancedSearchActivity, R.id.bGroupChats, R.id.bGraph};
        List<Class<?>> screens = Arrays.asList(ChatsActivity.class, AllNotificationsActivity.class,
                DeletedNotificationsActivity.class, SearchActivity.class, GroupChatActivity.class, PieGraphActivity.class);
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens.get(i).getName(), started(home));
        }
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(R.id.settigs_menu)));
        assertEquals(SettingsActivity.class.getName(), started(home));
    }

    @Test
    public void withoutNotificationAccessAPromptOpensTheListenerSettingsUntilAccessIsGranted() {
        MainActivity home = start(MainActivity.class);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        // Back from the settings without access, the prompt still asks for it.
        home.onResume();
        assertTrue(prompt.isShowing());

        shadowOf(home.getSystemService(NotificationManager.class)).setNotificationListenerAccessGranted(
                new ComponentName(home, NotificationListenerServiceImpl.class), true);
        home.onResume();
        assertFalse(prompt.isShowing());
        assertNull(home.getAccessDialog());
    }

    @Test
    public void theLockKeepsSettingsClosedSendsOtherScreensHomeAndOnlyASuccessOpensIt() throws Exception {
        lock();
        MainActivity home = start(MainActivity.class);
        View reAuth = home.findViewById(R.id.bReAuth);
        // The stand-in device has no biometric hardware: the prompt fails and the button shows.
        AppTestRunner.waitFor(() -> reAuth.getVisibility() == View.VISIBLE);
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(R.id.settigs_menu)));
        assertNull(shadowOf(home).getNextStartedActivity());

        for (Class<? extends Activity> screen : Arrays.asList(AllNotificationsActivity.class, SettingsActivity.class,
                BlackListActivity.class, SearchActivity.class, PieGraphActivity.class)) {
            Activity other = Robolectric.buildActivity(screen).create().get();
            assertEquals(MainActivity.class.getName(), started(other));
            assertTrue(other.isFinishing());
        }

        BiometricPrompt.succeedNextForTest();
        reAuth.performClick();
        AppTestRunner.waitFor(() -> reAuth.getVisibility() == View.GONE);
        assertTrue(MyApplication.isAuthUnlocked.get());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.settigs_menu));
        assertEquals(SettingsActivity.class.getName(), started(home));
    }

    @Test
    public void settingsWriteEachPreferenceAndTheThemeFollows() {
        SettingsActivity settings = start(SettingsActivity.class);
        ((RadioButton) settings.findViewById(R.id.rbThemeDark)).setChecked(true);
        assertEquals(2, AppServices.getPreferences().getInt("isAutoTheme", 1));
        assertFalse(isLight(start(AllNotificationsActivity.class)));
        ((RadioButton) start(SettingsActivity.class).findViewById(R.id.rbThemeLight)).setChecked(true);
        assertEquals(3, AppServices.getPreferences().getInt("isAutoTheme", 1));
        assertTrue(isLight(start(AllNotificationsActivity.class)));

        settings = start(SettingsActivity.class);
        ((Switch) settings.findViewById(R.id.swAuth)).setChecked(true);
        ((Switch) settings.findViewById(R.id.swAutoBlacklist)).setChecked(false);
        assertTrue(AppServices.getPreferences().getBoolean("isAuthEnabled", false));
        assertFalse(AppServices.getPreferences().getBoolean("isAutoBlacklistOn", true));
        settings.findViewById(R.id.bBlackList).performClick();
        assertEquals(BlackListActivity.class.getName(), started(settings));
        settings.findViewById(R.id.bIsChat).performClick();
        assertEquals(IsChatActivity.class.getName(), started(settings));
    }

    private static boolean isLight(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void appListsStoreEachToggledFlagAndTheirSearchNarrowsTheRows() throws Exception {
        AppTestRunner.app("Zed", "org.zed", false);
        AppTestRunner.app("Mail", "org.mail", false);

        BlackListActivity blackList = start(BlackListActivity.class);
        RecyclerView rows = blackList.findViewById(R.id.lvSettings);
        AppTestRunner.waitFor(() -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("Mail\norg.mail", "Zed\norg.zed"), AppTestRunner.column(rows, 0));
        ((Switch) rows.getChildAt(0)).setChecked(true);
        ((EditText) blackList.findViewById(R.id.etSearchSettings)).setText("ZE");
        assertEquals(Arrays.asList("Zed\norg.zed"), AppTestRunner.column(rows, 0));

        IsChatActivity isChat = start(IsChatActivity.class);
        RecyclerView chatRows = isChat.findViewById(R.id.rvIsChat);
        AppTestRunner.waitFor(() -> chatRows.getChildCount() == 2);
        ((Switch) chatRows.getChildAt(1)).setChecked(true);
        ((EditText) isChat.findViewById(R.id.etIsCh)).setText("mail");
        assertEquals(1, chatRows.getChildCount());

        List<PackageName> apps = AppServices.getPackageNameBox().getAll();
        PackageName zed = apps.get(0).getPackageId().equals("org.zed") ? apps.get(0) : apps.get(1);
        PackageName mail = zed == apps.get(0) ? apps.get(1) : apps.get(0);
        assertTrue(mail.isBlacklisted() && !mail.isChatApp());
        assertTrue(zed.isChatApp() && !zed.isBlacklisted());
    }

}
