/*
 * Starts the screen for one home card when clicked. n is fixed at construction, so each card has
 * its own listener. n indexes SCREENS directly.
 */
package main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.whatsappbackup.activities.home.AllNotificationsActivity;
import com.android.whatsappbackup.activities.home.ChatsActivity;
import com.android.whatsappbackup.activities.home.DeletedNotificationsActivity;
import com.android.whatsappbackup.activities.home.GroupChatActivity;
import com.android.whatsappbackup.activities.home.PieGraphActivity;
import com.android.whatsappbackup.activities.home.SearchActivity;

/** A home card: 0 Chats, 1 All notifications, 2 Deleted, 3 Advanced search, 4 Group chats, 5 Pie graph. */
public final class MainClickListener implements View.OnClickListener {
    /**
     * Array order is the card numbering. An n outside 0..5 throws ArrayIndexOutOfBoundsException
     * on click, and reordering this array changes which card opens which screen.
     */
    private static final Class<?>[] SCREENS = {
            ChatsActivity.class, AllNotificationsActivity.class, DeletedNotificationsActivity.class,
            SearchActivity.class, GroupChatActivity.class, PieGraphActivity.class
    };

    private final Activity activity;
    private final int n;

    public MainClickListener(Activity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        // A fresh Intent is built from the stored activity on every click.
        activity.startActivity(new Intent(activity, SCREENS[n]));
    }
}
