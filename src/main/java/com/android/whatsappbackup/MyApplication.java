/*
 * Sets up process-wide state once, when the application starts. It stores the package manager, a
 * cached thread pool, an ObjectBox store with boxes for Notifications and PackageName, the default
 * switch string and the "NotInfo" preferences in public static fields. The order is fixed: the
 * ObjectBox model is described and serialized, the builder gets entity info, context and
 * directory, and only then is the store built and boxes taken from it. Dynamic colors are
 * registered last, and only on devices that support them. isAuthUnlocked starts false, and the
 * activities read it to decide whether to redirect to MainActivity.
 */
package com.android.whatsappbackup;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.PackageName;
import com.android.whatsappbackup.models.NotificationProperties;
import com.android.whatsappbackup.models.PackageNameEntity;

import com.google.android.material.color.DynamicColors;
import com.google.android.material.color.DynamicColorsActivityLifecycleCallback;
import com.google.android.material.color.DynamicColorsOptions;

import kotlin.jvm.internal.Intrinsics;

import io.objectbox.BoxStore;
import io.objectbox.config.ValidateOnOpenModePages;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.Box;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.PropertyBuilder;

public final class MyApplication extends Application {

    /**
     * Assigned once in onCreate and null until then, like the other static fields here.
     */
    public static BoxStore boxStore;

    /**
     * Raw Box for Notifications entities, taken from boxStore, so callers cast what it returns.
     */
    public static Box notificationsBox;

    /**
     * Raw Box for PackageName entities, taken from the same store.
     */
    public static Box packageNameBox;
    public static SharedPreferences preferences;
    /**
     * Text of the defaultSwitchValue string resource, loaded in onCreate.
     */
    public static String defaultSwitchValue;
    public static PackageManager packageManager;
    /**
     * A cached pool creates threads on demand and reuses idle ones, so submitted tasks do not wait
     * behind each other.
     */
    public static ExecutorService executor;

    /**
     * Atomic so threads can read and write it without extra locking; it resets to false on every
     * process start, so the lock applies again after a restart.
     */
    public static final AtomicBoolean isAuthUnlocked = new AtomicBoolean(false);

    @Override
    public void onCreate() {
        super.onCreate();

        PackageManager packageManager = getApplicationContext().getPackageManager();
        // Throws with this message if the package manager is null, so the static field is never
        // set to null here.
        Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
        MyApplication.packageManager = packageManager;

        ExecutorService executorService = Executors.newCachedThreadPool();
        Intrinsics.checkNotNullExpressionValue(executorService, "newCachedThreadPool(...)");
        executor = executorService;

        // Internal app storage directory handed to the builder as its base directory below.
        File file = new File(getFilesDir(), "objectbox");
        // ObjectBox model: entities, properties and their ids/uids, built in place
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity pair equals PackageName's (id 2), the highest entity id in the model,
        // and the last index pair equals the index on packageNameId (5); new entities or indexes
        // would need ids above these.
        modelBuilder.lastEntityId(2, 8902696152457388726L);
        modelBuilder.lastIndexId(5, 1481003158506231486L);
        modelBuilder.lastRelationId(0, 0L);
        EntityBuilder notificationsEntity = modelBuilder.entity("Notifications");

        notificationsEntity.id(1, 8878416491191500552L);


        // Equals the packageNameId property's pair (id 14, same uid), the highest property id in
        // this entity; ids 2, 5 and 13 are not used by any listed property.
        notificationsEntity.lastPropertyId(14, 3386074787156141491L);
        notificationsEntity.flags(1);

        // Each property gets a name, an optional target entity and target name, and a type code,
        // followed by its id/uid pair; the pairs are not in declaration order.
        PropertyBuilder property = notificationsEntity.property("entityId", null, null, 6);
        property.id(1, 4178769263191525514L);
        property.flags(1);

        property = notificationsEntity.property("title", null, null, 9);
        property.id(3, 5655920637806019471L);

        property = notificationsEntity.property("time", null, null, 10);
        property.id(6, 959997022637505227L);

        property = notificationsEntity.property("text", null, null, 9);
        property.id(4, 3545197558998968382L);

        property = notificationsEntity.property("bigText", null, null, 9);
        property.id(8, 3962197055343946383L);

        property = notificationsEntity.property("conversationTitle", null, null, 9);
        property.id(9, 5143052823628435448L);

        property = notificationsEntity.property("infoText", null, null, 9);
        property.id(10, 885280371238047530L);

        property = notificationsEntity.property("peopleList", null, null, 9);
        property.id(11, 8916652372636126180L);

        property = notificationsEntity.property("titleBig", null, null, 9);
        property.id(12, 4844897236612062692L);

        property = notificationsEntity.property("isDeleted", null, null, 1);
        property.id(7, 6236953046485469984L);

        // Relation to the PackageName entity through packageName; it is one of two indexed
        // properties, and its index pair (5) is the one recorded as lastIndexId.
        property = notificationsEntity.property("packageNameId", "PackageName", "packageName", 11);
        property.id(14, 3386074787156141491L);
        property.flags(1544);
        property.indexId(5, 1481003158506231486L);
        notificationsEntity.entityDone();

        EntityBuilder packageNameEntity = modelBuilder.entity("PackageName");

        packageNameEntity.id(2, 8902696152457388726L);


        // Equals isChat's pair (id 6), the highest property id of this entity; id 3 is unused.
        packageNameEntity.lastPropertyId(6, 7455028837653463366L);

        property = packageNameEntity.property("entityId", null, null, 6);
        property.id(1, 468350798052735345L);
        property.flags(1);

        property = packageNameEntity.property("name", null, null, 9);
        property.id(2, 7576385204431998148L);

        // Indexed with index id 4, below the model's last index id of 5.
        property = packageNameEntity.property("pkg", null, null, 9);
        property.id(5, 4932822926775162609L);
        property.flags(2080);
        property.indexId(4, 7019211843836792229L);

        property = packageNameEntity.property("isBlackList", null, null, 1);
        property.id(4, 628724409447462114L);

        property = packageNameEntity.property("isChat", null, null, 1);
        property.id(6, 7455028837653463366L);
        packageNameEntity.entityDone();

        // Serializes the model as a FlatBuffers root table named "default", with the entity vector
        // built from both entities above.
        // The three "last" ids are assigned above and are never null, so all three id/uid pairs
        // are always written. The relation pair is 0/0.
        byte[] model = modelBuilder.build();
        // The builder starts from the serialized model bytes, and the two entity info objects
        // registered next are added to it.
        BoxStoreBuilder boxStoreBuilder = new BoxStoreBuilder(model);

        NotificationProperties notificationsInfo = NotificationProperties.INSTANCE;
        boxStoreBuilder.entity(notificationsInfo);

        PackageNameEntity packageNameInfo = PackageNameEntity.INSTANCE;
        boxStoreBuilder.entity(packageNameInfo);

        // Fetched by reflection; any failure, including a missing method, becomes the
        // RuntimeException below and aborts startup.
        Object context;
        try {
            context = MyApplication.class.getMethod("getApplicationContext").invoke(this);
        } catch (Exception e) {
            RuntimeException exception = new RuntimeException("context must be a valid Android Context", e);
            throw exception;
        }

        boxStoreBuilder.androidContext(context);

        // Assigning the base directory is rejected if the builder already has a directory.
        // The database ends up in <filesDir>/objectbox/objectbox, because "objectbox" is
        // appended twice.
        boxStoreBuilder.baseDirectory(file);

        // On open, database pages are validated including leaf pages, up to a limit of 20 pages;
        // at most 200 readers may be open at once.
        boxStoreBuilder.validateOnOpen(ValidateOnOpenModePages.WithLeaves);
        boxStoreBuilder.validateOnOpenPageLimit(20L);
        boxStoreBuilder.maxReaders(200);

        // build() opens the store on disk; if it fails, the exception leaves onCreate and none of
        // the boxes or preferences below are set.
        BoxStore boxStore = boxStoreBuilder.build();
        MyApplication.boxStore = boxStore;

        // boxFor is called on the local store, while the null check just below tests the static
        // field assigned from it.
        MyApplication.notificationsBox = boxStore.boxFor(Notifications.class);
        BoxStore database = MyApplication.boxStore;
        if (database != null) {
            MyApplication.packageNameBox = database.boxFor(PackageName.class);

            String switchValue = getString(R.string.defaultSwitchValue);
            Intrinsics.checkNotNullExpressionValue(switchValue, "getString(...)");
            MyApplication.defaultSwitchValue = switchValue;

            // MODE_PRIVATE restricts the "NotInfo" file to this app.
            SharedPreferences sharedPreferences = getSharedPreferences(
                "NotInfo",
                MODE_PRIVATE
            );
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            preferences = sharedPreferences;


            // The lifecycle callback applies dynamic colors to each activity as it is created.
            // ALWAYS_ALLOW skips any per-activity check, and the no-op callback does nothing
            // afterward. Without support, nothing is registered and themes keep their static
            // colors.
            if (DynamicColors.isDynamicColorAvailable()) {
                DynamicColorsOptions.Builder optionsBuilder = new DynamicColorsOptions.Builder();
                optionsBuilder.precondition = DynamicColorsOptions.ALWAYS_ALLOW;
                optionsBuilder.onAppliedCallback = DynamicColorsOptions.NO_OP_CALLBACK;
                DynamicColorsOptions options = new DynamicColorsOptions(optionsBuilder);
                DynamicColorsActivityLifecycleCallback lifecycleCallback = new DynamicColorsActivityLifecycleCallback(options);
                registerActivityLifecycleCallbacks(lifecycleCallback);
            }
        } else {
            // Throws UninitializedPropertyAccessException naming "database"; the throw null after
            // it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("database");
            throw null;
        }
    }
}
