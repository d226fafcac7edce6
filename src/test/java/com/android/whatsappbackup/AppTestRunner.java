package com.android.whatsappbackup;

import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.NotificationProperties;
import com.android.whatsappbackup.models.PackageName;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.Date;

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

    static {
        // Touch the metadata once so a failure there shows as the test's own error.
        NotificationProperties.INSTANCE.getEntityName();
    }
}
