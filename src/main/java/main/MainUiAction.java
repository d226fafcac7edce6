package main;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.activities.MainActivity;

/**
 * The home screen's UI steps: 0 sets the layout, 1 asks for notification access (a dialog whose
 * button opens the notification-listener settings), 2 takes that dialog away.
 */
public final class MainUiAction implements Runnable {
    private final MainActivity activity;
    private final int n;

    public MainUiAction(MainActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 0:
                activity.setContentView(R.layout.activity_main);
                break;
            case 1:
                if (activity.getAccessDialog() == null) {
                    activity.setAccessDialog(new AlertDialog.Builder(activity)
                            .setTitle(R.string.access_title)
                            .setMessage(R.string.access_message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.access_button, null)
                            .show());
                    // Set after show so the button does not dismiss the prompt: it stays until access is granted.
                    activity.getAccessDialog().getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                            v -> activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)));
                }
                break;
            default:
                if (activity.getAccessDialog() != null) {
                    activity.getAccessDialog().dismiss();
                    activity.setAccessDialog(null);
                }
                break;
        }
    }
}
