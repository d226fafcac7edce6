package com.android.whatsappbackup;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import util.NotificationUtilsKt;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.PackageName;
import com.android.whatsappbackup.models.NotificationProperties;
import com.android.whatsappbackup.models.PackageNameEntity;

import color.DynamicColors;
import color.DynamicColorsActivityLifecycleCallback;
import color.DynamicColorsOptions;

import internal.Intrinsics;

import io.objectbox.BoxStore;

import java.io.File;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import ui.DynamicColorsOptionsBuilder;

import schema.EntityBuilder;
import objectbox.Box;
import objectbox.BoxStoreBuilder;
import objectbox.ModelBuilder;
import objectbox.PropertyBuilder;
import flatbuffers.FlatBufferBuilder;

/**
 * Holds the process-wide database, boxes, preferences and executor as static fields. They are set
 * once in onCreate, and activities read them through MyApplication.
 */
public final class MyApplication extends Application {

    public static BoxStore boxStore;

    public static Box notificationsBox;

    public static Box packageNameBox;
    public static SharedPreferences preferences;
    public static String defaultSwitchValue;
    public static PackageManager packageManager;
    public static ExecutorService executor;

    /**
     * Starts false. Each activity shown redirects to MainActivity while auth is enabled and this
     * flag is still false.
     */
    public static final AtomicBoolean isAuthUnlocked = new AtomicBoolean(false);

    @Override
    public void onCreate() {
        super.onCreate();
        new MyApplication();

        PackageManager packageManager = getApplicationContext().getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
        MyApplication.packageManager = packageManager;

        // A cached pool creates threads on demand and reuses idle ones, so the number of submitted
        // tasks is not bounded here.
        ExecutorService executorService = Executors.newCachedThreadPool();
        Intrinsics.checkNotNullExpressionValue(executorService, "newCachedThreadPool(...)");
        executor = executorService;

        File file = new File(getFilesDir(), "objectbox");
        // ObjectBox model: entities, properties and their ids/uids, built in place
        ModelBuilder modelBuilder = new ModelBuilder();
        // The "last" ids and uids must match the highest ones used below: entity 2 (PackageName)
        // and index 5 (packageNameId). Adding an entity or index means raising them.
        modelBuilder.lastEntityId = 2;
        modelBuilder.lastEntityUid = 8902696152457388726L;
        modelBuilder.lastIndexId = 5;
        modelBuilder.lastIndexUid = 1481003158506231486L;
        modelBuilder.lastRelationId = 0;
        modelBuilder.lastRelationUid = 0L;
        EntityBuilder section1 = new EntityBuilder(modelBuilder, "Notifications");
        section1.checkNotFinished();

        section1.id = 1;
        section1.uid = 8878416491191500552L;

        section1.checkNotFinished();

        // Must equal the highest property id in this entity: packageNameId has id 14, and its uid
        // is repeated here.
        section1.lastPropertyId = 14;
        section1.lastPropertyUid = 3386074787156141491L;
        section1.flags = 1;

        // The last argument is the ObjectBox property type: 6 long, 9 string, 10 date, 1 boolean,
        // 11 relation.
        PropertyBuilder property = section1.property("entityId", null, null, 6);
        property.b(4178769263191525514L, 1);
        property.checkNotFinished();
        property.flags = 1;

        property = section1.property("title", null, null, 9);
        property.b(5655920637806019471L, 3);

        property = section1.property("time", null, null, 10);
        property.b(959997022637505227L, 6);

        property = section1.property("text", null, null, 9);
        property.b(3545197558998968382L, 4);

        property = section1.property("bigText", null, null, 9);
        property.b(3962197055343946383L, 8);

        property = section1.property("conversationTitle", null, null, 9);
        property.b(5143052823628435448L, 9);

        property = section1.property("infoText", null, null, 9);
        property.b(885280371238047530L, 10);

        property = section1.property("peopleList", null, null, 9);
        property.b(8916652372636126180L, 11);

        property = section1.property("titleBig", null, null, 9);
        property.b(4844897236612062692L, 12);

        property = section1.property("isDeleted", null, null, 1);
        property.b(6236953046485469984L, 7);

        // ToOne relation to the PackageName entity. Flags 1544 = 1024 + 512 + 8. Its index (id 5)
        // is the one named by lastIndexId.
        property = section1.property("packageNameId", "PackageName", "packageName", 11);
        property.b(3386074787156141491L, 14);
        property.checkNotFinished();
        property.flags = 1544;
        property.checkNotFinished();
        property.indexId = 5;
        property.indexUid = 1481003158506231486L;
        section1.entityDone();

        EntityBuilder section2 = new EntityBuilder(modelBuilder, "PackageName");
        section2.checkNotFinished();

        section2.id = 2;
        section2.uid = 8902696152457388726L;

        section2.checkNotFinished();

        // Matches isChat, the highest property here: id 6, with the same uid.
        section2.lastPropertyId = 6;
        section2.lastPropertyUid = 7455028837653463366L;

        property = section2.property("entityId", null, null, 6);
        property.b(468350798052735345L, 1);
        property.checkNotFinished();
        property.flags = 1;

        property = section2.property("name", null, null, 9);
        property.b(7576385204431998148L, 2);

        property = section2.property("pkg", null, null, 9);
        property.b(4932822926775162609L, 5);
        property.checkNotFinished();
        // Flags 2080 = 2048 + 32, the hash-index and unique bits, so each pkg value is stored
        // once. It uses index id 4.
        property.flags = 2080;
        property.checkNotFinished();
        property.indexId = 4;
        property.indexUid = 7019211843836792229L;

        property = section2.property("isBlackList", null, null, 1);
        property.b(628724409447462114L, 4);

        property = section2.property("isChat", null, null, 1);
        property.b(7455028837653463366L, 6);
        section2.entityDone();

        // Serializes the model as a FlatBuffers root table named "default", with the entity vector
        // built from both entities above.
        FlatBufferBuilder flatBufferBuilder = modelBuilder.fbb;
        int nameOffset = flatBufferBuilder.createString("default");
        int entitiesOffset = modelBuilder.createVector(modelBuilder.entityOffsets);

        // Nine field slots are reserved. Only slots 0, 1, 3, 4, 5 and 7 are written.
        flatBufferBuilder.startTable(9);

        flatBufferBuilder.c(1, nameOffset);
        flatBufferBuilder.a(0, (int) 2L);
        flatBufferBuilder.b(1L, 2);
        flatBufferBuilder.c(3, entitiesOffset);

        Integer lastEntityId = modelBuilder.lastEntityId;
        // The three "last" ids are assigned above and are never null, so all three id/uid pairs
        // are always written. The relation pair is 0/0.
        if (lastEntityId != null) {
            flatBufferBuilder.e(4, NotificationUtilsKt.createIdUid(flatBufferBuilder, lastEntityId.intValue(), modelBuilder.lastEntityUid));
        }

        Integer lastIndexId = modelBuilder.lastIndexId;
        if (lastIndexId != null) {
            flatBufferBuilder.e(5, NotificationUtilsKt.createIdUid(flatBufferBuilder, lastIndexId.intValue(), modelBuilder.lastIndexUid));
        }

        Integer lastRelationId = modelBuilder.lastRelationId;
        if (lastRelationId != null) {
            flatBufferBuilder.e(7, NotificationUtilsKt.createIdUid(flatBufferBuilder, lastRelationId.intValue(), modelBuilder.lastRelationUid));
        }

        int modelOffset = flatBufferBuilder.endTable();
        // finish the buffer: align, write the root offset and mark it complete
        flatBufferBuilder.prep(flatBufferBuilder.minalign, 4);
        flatBufferBuilder.prep(4, 0);
        // The root offset is relative to its own position. The + 4 accounts for the int being
        // written.
        flatBufferBuilder.putInt(flatBufferBuilder.offset() - modelOffset + 4);
        ((Buffer) flatBufferBuilder.bb).position(flatBufferBuilder.space);

        flatBufferBuilder.finished = true;
        byte[] model = flatBufferBuilder.sizedByteArray();
        // The model bytes and the entity infos added next must describe the same two entities in
        // the same way.
        BoxStoreBuilder boxStoreBuilder = new BoxStoreBuilder(model);

        NotificationProperties localNotificationProperties = NotificationProperties.INSTANCE;
        ArrayList entities = boxStoreBuilder.entityInfoList;
        entities.add(localNotificationProperties);

        PackageNameEntity packageNameEntities = PackageNameEntity.INSTANCE;
        entities.add(packageNameEntities);

        Object obj;
        // Any failure to obtain the context is rethrown as a RuntimeException, with the original
        // as its cause.
        try {
            obj = MyApplication.class.getMethod("getApplicationContext").invoke(this);
        } catch (Exception e) {
            RuntimeException res = new RuntimeException("context must be a valid Android Context", e);
            throw res;
        }

        boxStoreBuilder.context = obj;

        // Assigning the base directory is rejected if the builder already has a directory.
        File directory = boxStoreBuilder.directory;
        if (directory != null) {
            String res = "Already has directory, cannot assign base directory";
            throw new IllegalStateException(res);
        }

        boxStoreBuilder.e = 3;
        boxStoreBuilder.f = 20L;
        boxStoreBuilder.d = 200;

        if (directory == null) {
            // The database ends up in <filesDir>/objectbox/objectbox, because "objectbox" is
            // appended twice.
            File dbDirectory = new File(file, "objectbox");
            boxStoreBuilder.directory = dbDirectory;
        }

        BoxStore boxStore = new BoxStore(boxStoreBuilder);
        MyApplication.boxStore = boxStore;

        // Boxes can only be taken after the BoxStore has been constructed.
        MyApplication.notificationsBox = boxStore.boxFor(Notifications.class);
        BoxStore database = MyApplication.boxStore;
        if (database != null) {
            MyApplication.packageNameBox = database.boxFor(PackageName.class);

            String switchValue = getString(R.string.defaultSwitchValue);
            Intrinsics.checkNotNullExpressionValue(switchValue, "getString(...)");
            MyApplication.defaultSwitchValue = switchValue;

            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences sharedPreferences = getSharedPreferences(
                "NotInfo",
                0
            );
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            preferences = sharedPreferences;


            // Registered only where dynamic color is available. It then applies to every activity
            // created after this point.
            if (DynamicColors.isDynamicColorAvailable()) {
                DynamicColorsOptionsBuilder optionsBuilder = new DynamicColorsOptionsBuilder();
                optionsBuilder.precondition = DynamicColorsOptions.ALWAYS_ALLOW;
                optionsBuilder.onAppliedCallback = DynamicColorsOptions.NO_OP_CALLBACK;
                DynamicColorsOptions options = new DynamicColorsOptions(optionsBuilder);
                DynamicColorsActivityLifecycleCallback lifecycleCallback = new DynamicColorsActivityLifecycleCallback(options);
                registerActivityLifecycleCallbacks(lifecycleCallback);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("database");
            throw null;
        }
    }
}
