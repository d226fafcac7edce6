/*
 * Describes the Notifications entity to ObjectBox. Each static Property carries its ordinal, model
 * property id, Java type and name, and getAllProperties hands them over in ordinal order.
 * packageNameProperty links a notification to its PackageName through the packageNameId column, so
 * this class uses PackageNameEntity.INSTANCE. getIdGetter and getCursorFactory give ObjectBox the
 * id reader and the cursor constructor.
 */
package com.android.whatsappbackup.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.relation.RelationInfo;

/**
 * ObjectBox metadata of the Notifications entity: one Property per model property, in model order
 * with the model's ids.
 */
public final class NotificationProperties implements EntityInfo<Notifications> {
    /**
     * Must be declared above the Properties. Static fields initialise top to bottom, and each
     * Property below receives INSTANCE, which would still be null if this line came later.
     */
    public static final NotificationProperties INSTANCE = new NotificationProperties();

    /**
     * The arguments are ordinal, model property id, type and name. This form also flags the id
     * property and gives its database name.
     */
    public static final Property<Notifications> entityId = new Property<>(INSTANCE, 0, 1, long.class, "entityId", true, "entityId");
    /**
     * Model ids do not follow ordinals (title 3, text 4, time 6), so the two numbers must be kept
     * apart. Each id has to match the stored model.
     */
    public static final Property<Notifications> title = new Property<>(INSTANCE, 1, 3, String.class, "title");
    public static final Property<Notifications> time = new Property<>(INSTANCE, 2, 6, java.util.Date.class, "time");
    public static final Property<Notifications> text = new Property<>(INSTANCE, 3, 4, String.class, "text");
    public static final Property<Notifications> bigText = new Property<>(INSTANCE, 4, 8, String.class, "bigText");
    public static final Property<Notifications> conversationTitle = new Property<>(INSTANCE, 5, 9, String.class, "conversationTitle");
    public static final Property<Notifications> infoText = new Property<>(INSTANCE, 6, 10, String.class, "infoText");
    public static final Property<Notifications> peopleList = new Property<>(INSTANCE, 7, 11, String.class, "peopleList");
    public static final Property<Notifications> titleBig = new Property<>(INSTANCE, 8, 12, String.class, "titleBig");
    /**
     * Ordinal 9 carries model id 7.
     */
    public static final Property<Notifications> isDeleted = new Property<>(INSTANCE, 9, 7, boolean.class, "isDeleted");
    public static final Property<Notifications> packageNameId = new Property<>(INSTANCE, 10, 14, long.class, "packageNameId", true);

    /**
     * Listed in ordinal order, so each Property's ordinal equals its index in this array.
     */
    @SuppressWarnings("unchecked")
    private static final Property<Notifications>[] allProperties = new Property[]{
            entityId, title, time, text, bigText, conversationTitle, infoText, peopleList, titleBig, isDeleted, packageNameId
    };

    /**
     * The lambda reads the entity's packageName relation, whose target id is kept in the
     * packageNameId column.
     */
    public static final RelationInfo<Notifications, PackageName> packageNameProperty =
            new RelationInfo<>(INSTANCE, PackageNameEntity.INSTANCE, packageNameId, entity -> entity.packageName);

    @Override public String getEntityName() { return "Notifications"; }
    @Override public String getDbName() { return "Notifications"; }
    @Override public Class<Notifications> getEntityClass() { return Notifications.class; }
    /**
     * Entity id 1, distinct from PackageNameEntity's 2.
     */
    @Override public int getEntityId() { return 1; }
    @Override public Property<Notifications>[] getAllProperties() { return allProperties; }
    @Override public Property<Notifications> getIdProperty() { return entityId; }
    @Override public IdGetter<Notifications> getIdGetter() { return Notifications::getEntityId; }
    @Override public CursorFactory<Notifications> getCursorFactory() { return NotificationsCursor::new; }
}
