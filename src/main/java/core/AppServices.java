package core;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.android.whatsappbackup.MyApplication;
import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.PackageName;

import io.objectbox.Box;

import java.util.concurrent.ExecutorService;

/**
 * Static access to what MyApplication sets up in onCreate, under the names the screens and the
 * listener use.
 */
public final class AppServices {

    private AppServices() {
    }

    public static SharedPreferences getPreferences() {
        return MyApplication.preferences;
    }

    @SuppressWarnings("unchecked")
    public static Box<Notifications> getNotificationsBox() {
        return MyApplication.notificationsBox;
    }

    @SuppressWarnings("unchecked")
    public static Box<PackageName> getPackageNameBox() {
        return MyApplication.packageNameBox;
    }

    public static PackageManager getPackageManager() {
        return MyApplication.packageManager;
    }

    public static ExecutorService getExecutor() {
        return MyApplication.executor;
    }

    public static String getDefaultSwitchValue() {
        return MyApplication.defaultSwitchValue;
    }

    /** The package a chat screen falls back to when it is opened without one. */
    public static String getDefaultPackageName() {
        return "com.whatsapp";
    }
}
