package com.android.whatsappbackup.models;

import services.AppServices;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import entity.EntityMetadata;

import java.util.Date;

/**
 * Writes a Notifications object into its native ObjectBox cursor.
 */
public final class NotificationsCursor extends Cursor<Notifications> {

    /**
     * Native property ids of each field. A null value is passed with id 0 instead, so that
     * property is not written.
     */
    public static final int titleColumn = 3;
    public static final int timeColumn = 6;
    public static final int textColumn = 4;
    public static final int bigTextColumn = 8;
    public static final int conversationTitleColumn = 9;
    public static final int infoTextColumn = 10;
    public static final int peopleListColumn = 11;
    public static final int titleBigColumn = 12;
    public static final int isDeletedColumn = 7;
    public static final int packageNameColumn = 14;

    @Override
    public final long a(Object o) {
        Notifications entity = (Notifications) o;
        ToOne<PackageName> packageName = entity.packageName;
        BoxStore store = c;
        // Store a related package name that has no id yet before the notification itself
        if (packageName != null && packageName.j && packageName.g != null && packageName.g() == 0) {
            EntityMetadata metadata = (EntityMetadata) store.e.get(PackageName.class);
            int entityId = metadata.getEntityId();
            long nativeGetCursorFor = nativeGetCursorFor(b, entityId);
            AppServices idProperty = metadata.getIdProperty();

            Cursor idCursor;

            Transaction transaction = a;
            // Picks the cursor class by the id property's id: 9 gives a NotificationsCursor,
            // anything else a PackageNameCursor.
            switch (idProperty.id) {
                case 9: {
                    idCursor = new NotificationsCursor(transaction, nativeGetCursorFor, store);
                    break;
                }
                default: {
                    idCursor = new PackageNameCursor(transaction, nativeGetCursorFor, store);
                    break;
                }
            }

            // finally closes the extra cursor even when writing the related object throws.
            try {
                packageName.j = false;

                long targetId = idCursor.a(packageName.g);

                packageName.setTargetId(targetId);
                Object target = packageName.g;

                synchronized (packageName) {
                    packageName.i = targetId;
                    packageName.g = target;
                }
            } finally {
                idCursor.close();
            }
        }

        String title = entity.getTitle();
        int titleId = title != null ? titleColumn : 0;
        String text = entity.getText();
        int textId = text != null ? textColumn : 0;
        String bigText = entity.getBigText();
        int bigTextId = bigText != null ? bigTextColumn : 0;
        String conversationTitle = entity.getConversationTitle();
        int conversationTitleId = conversationTitle != null ? conversationTitleColumn : 0;
        // Flag 1 opens the put and flag 2 on the second call completes it and returns the id. The
        // two calls must stay in this order.
        collect400000(
                b,
                0,
                1,
                titleId, title,
                textId, text,
                bigTextId, bigText,
                conversationTitleId, conversationTitle
        );

        String infoText = entity.getInfoText();
        int infoTextId = infoText != null ? infoTextColumn : 0;
        String peopleList = entity.getPeopleList();
        int peopleListId = peopleList != null ? peopleListColumn : 0;
        String titleBig = entity.getTitleBig();
        int titleBigId = titleBig != null ? titleBigColumn : 0;


        Date date3 = entity.getTime();
        int timeId = date3 != null ? timeColumn : 0;
        // Time is written as epoch milliseconds and isDeleted as 1 or 0. An entityId of 0 makes
        // the store assign a new id.
        long id = collect313311(
                b,
                entity.getEntityId(),
                2,
                infoTextId,
                infoText,
                peopleListId,
                peopleList,
                titleBigId,
                titleBig,
                0,
                null,
                packageNameColumn,
                entity.packageName.g(),
                timeId,
                timeId != 0 ? date3.getTime() : 0,
                isDeletedColumn,
                entity.isDeleted() ? 1L : 0L,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0.0f,
                0,
                0.0);

        // Writing the id back makes a later put of the same object update its row rather than add
        // one.
        entity.setEntityId(id);
        entity.__boxStore = store;

        return id;
    }

    public NotificationsCursor(Transaction transaction, long cursorHandle, BoxStore store) {
        super(
                transaction,
                cursorHandle,
                NotificationProperties.entityInfo,
                store
        );
    }
}
