package com.android.whatsappbackup;

import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.PackageName;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runner whose sandboxes share ObjectBox's classes: its native library can be loaded
 * once per JVM only. Also holds the small helpers the tests use to store rows.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("io.objectbox")
                .build();
    }

    /** Stores an app row and returns it. */
    public static PackageName app(String label, String pkg, boolean chat) {
        PackageName app = new PackageName(0L, label, pkg, false, chat);
        MyApplication.packageNameBox.put(app);
        return app;
    }

    /** Stores a notification of that app, posted at the given epoch milliseconds. */
    public static Notifications notification(PackageName app, String title, String text, long when, boolean deleted) {
        Notifications n = new Notifications(0L, title, new Date(when), text, "", "", "", "", "", deleted);
        n.packageName.setTarget(app);
        MyApplication.notificationsBox.put(n);
        return n;
    }

    /** Closes the store of the test's application: Robolectric keeps static fields between tests. */
    public static void closeStore() {
        if (MyApplication.boxStore != null) {
            MyApplication.boxStore.close();
            MyApplication.boxStore = null;
        }
    }

    /** Runs the main looper until the condition holds: work the app hands to its executor comes back there. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The text of a list row's n-th text view, for each row of the list. */
    public static List<String> column(ViewGroup list, int n) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView cell = (TextView) (row instanceof ViewGroup ? ((ViewGroup) row).getChildAt(n) : row);
            texts.add(cell.getText().toString());
        }
        return texts;
    }
}
