/*
 * Robolectric tests of the pie screen and of one app's statistics screen, run over a store seeded
 * in setUp and closed in tearDown. setUp gives a chat app 30 notifications (20 in one
 * conversation, 10 with an empty conversation title) and gives two other apps one each, so there
 * are 32 in all. Each test builds an activity, reads the chart data or list rows, and simulates
 * taps with tap() or clicks. It then uses started() to check which screen was launched and with
 * which extras.
 */
package com.android.whatsappbackup.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.AppTestRunner;
import com.android.whatsappbackup.MyApplication;
import com.android.whatsappbackup.activities.home.PieGraphActivity;
import com.android.whatsappbackup.activities.specificactivity.SpecificChatActivity;
import com.android.whatsappbackup.activities.specificactivity.SpecificGraphActivity;
import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.PackageName;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class StatsTest {

    @Before
    public void setUp() {
        PackageName chat = AppTestRunner.app("Chat", "com.whatsapp", true);
        for (int i = 0; i < 30; i++) {
            // 20 in the "Team" conversation (its title carries a message count), 10 from Bob alone,
            // whose missing conversation title is stored as "", as the listener stores it
            String conversation = i < 20 ? "Team (" + (i + 1) + " messages)" : "";
            // new Date(i) gives each of the 30 rows its own millisecond time. The first 20 have
            // sender Ann and a conversation title whose count suffix differs on each row.
            Notifications n = new Notifications(0L, i < 20 ? "Ann" : "Bob", new Date(i), "m" + i, null, conversation, null, null, null, false);
            n.getPackageName().setTarget(chat);
            MyApplication.notificationsBox.put(n);
        }
        // Bee and Cee get one notification each, so each holds 1 of the 32: 3.125%, shown rounded
        // as 3.13% in the labels below.
        AppTestRunner.notification(AppTestRunner.app("Bee", "org.bee", false), "b", "b", 100L, false);
        AppTestRunner.notification(AppTestRunner.app("Cee", "org.cee", false), "c", "c", 101L, false);
    }

    @After
    public void tearDown() {
        AppTestRunner.closeStore();
    }

    /**
     * Takes the next intent Robolectric recorded as started from the activity and asserts its
     * target class, so the caller can then read the extras. Each call consumes one recorded start.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Finds a point halfway between the pie's centre and its rim, at the given angle clockwise
     * from the top. The centre is the padding plus half the smaller inner side, the same centre
     * the chart computes. sin drives x, and minus cos drives y, because screen y grows downward;
     * 90 degrees gives (centre + size/4, centre). Both DOWN and UP are sent because the chart acts
     * only on UP.
     */
    private static void tap(PieChart chart, double degreesFromTop) {
        float size = Math.min(chart.getWidth() - chart.getPaddingLeft() - chart.getPaddingRight(),
                chart.getHeight() - chart.getPaddingTop() - chart.getPaddingBottom());
        double angle = Math.toRadians(degreesFromTop);
        float x = chart.getPaddingLeft() + size / 2f + (float) Math.sin(angle) * size / 4f;
        float y = chart.getPaddingTop() + size / 2f - (float) Math.cos(angle) * size / 4f;
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void thePieShowsBigAppsAsSlicesSumsTheRestInOthersAndListsThemAsLabels() {
        PieGraphActivity pie = Robolectric.buildActivity(PieGraphActivity.class).setup().get();
        PieChart chart = pie.findViewById(R.id.pieChart);
        List<?> slices = ((DataSet) chart.getData().dataSets.get(0)).entries;
        assertEquals(2, slices.size());
        assertEquals("Chat", ((PieEntry) slices.get(0)).label);
        // Chat has 30 of 32 notifications, which is 93.75%, so its slice covers 0 to 337.5 degrees
        // clockwise from the top. Bee and Cee are summed into Others at 2/32 = 6.25%, which covers
        // 337.5 to 360.
        assertEquals(93.75f, ((PieEntry) slices.get(0)).y, 0.001f);
        assertEquals("Others", ((PieEntry) slices.get(1)).label);
        assertEquals(6.25f, ((PieEntry) slices.get(1)).y, 0.001f);
        ListView labels = pie.findViewById(R.id.lvOthers);
        assertEquals(Arrays.asList("Bee 3.13%", "Cee 3.13%"),
                Arrays.asList(labels.getItemAtPosition(0), labels.getItemAtPosition(1)));

        // 350 degrees lies in the Others slice, and tapping it is expected to launch nothing.
        tap(chart, 350);
        assertNull(shadowOf(pie).getNextStartedActivity());
        // 90 degrees lies inside the Chat slice, so the tap opens Chat's statistics.
        tap(chart, 90);
        assertEquals("Chat", started(pie, SpecificGraphActivity.class).getStringExtra("appLabel"));
        // Position 1 of the labels list is Cee, so the click opens Cee's statistics even though
        // Cee has no slice of its own.
        labels.performItemClick(null, 1, 1);
        assertEquals("Cee", started(pie, SpecificGraphActivity.class).getStringExtra("appLabel"));
    }

    @Test
    public void anAppsStatisticsListEachCleanedTitleWithCountAndShareLargestFirstAndOpenThatChat() {
        // The appLabel extra picks which app's notifications the screen counts. Only Chat's 30 are
        // used here, not all 32.
        Intent intent = new Intent().putExtra("appLabel", "Chat");
        Activity stats = Robolectric.buildActivity(SpecificGraphActivity.class, intent).setup().get();
        RecyclerView rows = stats.findViewById(R.id.rvSpecificNotificationStat);
        // The 20 titles "Team (n messages)" differ only in their count suffix, yet they form one
        // row "Team". Bob's 10 rows, whose conversation title is empty, are listed under the
        // sender name.
        assertEquals(Arrays.asList("Team", "Bob"), AppTestRunner.column(rows, 0));
        assertEquals(Arrays.asList("20", "10"), AppTestRunner.column(rows, 1));
        // Shares are out of Chat's 30: 20/30 = 66.67% and 10/30 = 33.33%. Rows are ordered with
        // the largest count first.
        assertEquals(Arrays.asList("66.67%", "33.33%"), AppTestRunner.column(rows, 2));

        // Row 0 is Team, so the chat screen must receive Team's cleaned title together with the
        // app's package id.
        rows.getChildAt(0).performClick();
        Intent chat = started(stats, SpecificChatActivity.class);
        assertEquals("com.whatsapp", chat.getStringExtra("pkgName"));
        assertEquals("Team", chat.getStringExtra("title"));
    }
}
