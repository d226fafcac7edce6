/*
 * Base for the notification list screens. onCreate applies the theme before super.onCreate, stops
 * if the lock check redirects home, and otherwise fills a RecyclerView from loadNotifications().
 * On each search-field change, a SearchTextWatcher swaps in a new adapter: the full list for empty
 * text, searchNotifications(text) otherwise. themeOf and sendHomeIfLocked are static so other
 * screens such as SettingsActivity can run the same checks. Every list is shown through a fresh
 * NotificationAdapter.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.MyApplication;
import com.android.whatsappbackup.activities.MainActivity;
import com.android.whatsappbackup.activities.specificactivity.SpecificChatActivity;
import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.PackageName;

import core.AppServices;

import java.util.List;

import ui.SearchTextWatcher;

/**
 * The list screen the notification lists extend: theme and lock like the other screens, a search
 * field inside llNotiList and the list of loadNotifications(). Typing searches; tapping a row opens
 * that chat.
 */
public abstract class ThemedActivity extends AppCompatActivity {

    /**
     * Assigned only once onCreate gets past the lock check, and show relies on it, so show cannot
     * run before that point.
     */
    private RecyclerView list;

    /**
     * Subclasses must return Notifications elements, because show casts the raw list without
     * checking.
     */
    public abstract List loadNotifications();

    public abstract List searchNotifications(String filter);

    /** "isAutoTheme": 1 (default) follows the system night mode, 2 is dark, anything else light. */
    public static int themeOf(Activity activity) {
        int isAutoTheme = AppServices.getPreferences().getInt("isAutoTheme", 1);
        // Keeps only the night bits of uiMode, so night is true only while the system is in night
        // mode.
        boolean night = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        // Examples: stored 1 at night gives !night = false, so Theme_dark; stored 2 gives dark;
        // stored 3 or any other value gives light.
        return (isAutoTheme == 1 ? !night : isAutoTheme != 2) ? R.style.Theme_light : R.style.Theme_dark;
    }

    /** With the app lock on and the session still locked, sends the user home and returns true. */
    public static boolean sendHomeIfLocked(Activity activity) {
        // Both conditions are needed: the lock enabled in preferences, and the session not yet
        // marked unlocked.
        if (AppServices.getPreferences().getBoolean("isAuthEnabled", false) && !MyApplication.isAuthUnlocked.get()) {
            // An activity that is already finishing is not restarted or finished again. true is
            // still returned so the caller stops its setup.
            if (!activity.isFinishing()) {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate and setContentView so the inflated views pick
        // up the theme.
        setTheme(themeOf(this));
        super.onCreate(savedInstanceState);
        // Returning here skips the layout and the list setup, leaving list unassigned.
        if (sendHomeIfLocked(this)) {
            return;
        }
        setContentView(R.layout.activity_notification_list);
        list = findViewById(R.id.rvNotifications);
        list.setLayoutManager(new LinearLayoutManager(this));
        show(loadNotifications());
        EditText search = findViewById(R.id.etSearch);
        // Every text change runs a new query and replaces the adapter; clearing the field returns
        // to the full list.
        search.addTextChangedListener(new SearchTextWatcher(
                text -> show(text.isEmpty() ? loadNotifications() : searchNotifications(text))));
    }

    private void show(List notifications) {
        // The cast is unchecked, so a wrong element type surfaces only when a row is bound.
        list.setAdapter(new NotificationAdapter((List<Notifications>) notifications));
    }

    private final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Notifications> notifications;

        NotificationAdapter(List<Notifications> notifications) {
            this.notifications = notifications;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 16, 24, 16);
            // Four stacked TextViews, filled by index in onBindViewHolder: app name, title, text,
            // then date and time.
            for (int i = 0; i < 4; i++) {
                row.addView(new TextView(parent.getContext()));
            }
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Notifications notification = notifications.get(position);
            // The related PackageName can be absent, in which case the name and the pkgName extra
            // fall back to empty strings.
            PackageName app = notification.getPackageName().getTarget();
            // Date and time are each formatted with the device's locale and 12/24-hour setting,
            // then joined with a space.
            ViewGroup row = (ViewGroup) holder.itemView;
            ((TextView) row.getChildAt(0)).setText(app == null ? "" : app.getName());
            ((TextView) row.getChildAt(1)).setText(notification.getTitle());
            ((TextView) row.getChildAt(2)).setText(notification.getText());
            ((TextView) row.getChildAt(3)).setText(
                    DateFormat.getDateFormat(ThemedActivity.this).format(notification.getTime()) + " "
                            + DateFormat.getTimeFormat(ThemedActivity.this).format(notification.getTime()));
            // The listener is set again on each bind so a recycled row opens this row's chat,
            // identified by package id and title.
            row.setOnClickListener(v -> startActivity(new Intent(ThemedActivity.this, SpecificChatActivity.class)
                    .putExtra("pkgName", app == null ? "" : app.getPackageId())
                    .putExtra("title", notification.getTitle())));
        }

        @Override
        public int getItemCount() {
            return notifications.size();
        }
    }
}
