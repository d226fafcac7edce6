/*
 * Writes Notifications entities into the ObjectBox store. put first stores a related PackageName
 * that still needs saving, then sends the fields in two native collect calls. The first call opens
 * the put with four strings; the second adds the rest, completes the put and returns the id. That
 * id goes back into the entity along with the BoxStore, so its relation can be used.
 */
package com.android.whatsappbackup.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import java.util.Date;

public final class NotificationsCursor extends Cursor<Notifications> {

    /**
     * Property ids that tell each collect call which field a value fills; a slot given id 0 is
     * skipped.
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
    protected final long getId(Notifications entity) {
        return entity.getEntityId();
    }

    @Override
    public final long put(Notifications entity) {
        ToOne<PackageName> packageName = entity.packageName;
        BoxStore store = boxStoreForEntities;
        // Store a related package name that has no id yet before the notification itself
        if (packageName != null && packageName.internalRequiresPutTarget()) {
            Cursor targetCursor;

            targetCursor = getRelationTargetCursor(PackageName.class);

            try {
                packageName.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String title = entity.getTitle();
        // A null value gets id 0, so its slot is left out of the write.
        int titleId = title != null ? titleColumn : 0;
        String text = entity.getText();
        int textId = text != null ? textColumn : 0;
        String bigText = entity.getBigText();
        int bigTextId = bigText != null ? bigTextColumn : 0;
        String conversationTitle = entity.getConversationTitle();
        int conversationTitleId = conversationTitle != null ? conversationTitleColumn : 0;
        // PUT_FLAG_FIRST with id 0 opens a multi-call put; the real id is passed in the completing
        // call.
        collect400000(
                cursor,
                0,
                PUT_FLAG_FIRST,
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


        Date time = entity.getTime();
        int timeId = time != null ? timeColumn : 0;
        // collect313311 takes three strings, one byte array, three longs, three ints, one float
        // and one double. Here the longs carry the package relation id, the time in epoch
        // milliseconds and isDeleted as 1 or 0, while the byte array, int, float and double slots
        // are unused.
        long id = collect313311(
                cursor,
                entity.getEntityId(),
                PUT_FLAG_COMPLETE,
                infoTextId,
                infoText,
                peopleListId,
                peopleList,
                titleBigId,
                titleBig,
                0,
                null,
                packageNameColumn,
                entity.packageName.getTargetId(),
                timeId,
                timeId != 0 ? time.getTime() : 0,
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

        // The returned id becomes the entity's id, so a new entity that had id 0 now holds its
        // stored id.
        entity.setEntityId(id);
        entity.__boxStore = store;

        return id;
    }

    public NotificationsCursor(Transaction transaction, long cursorHandle, BoxStore store) {
        super(
                transaction,
                cursorHandle,
                NotificationProperties.INSTANCE,
                store
        );
    }
}
