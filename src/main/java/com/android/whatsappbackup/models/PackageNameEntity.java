/*
 * Describes the PackageName entity to ObjectBox. Its five Property objects, each with ordinal,
 * model property id, type and name, are gathered in ordinal order for getAllProperties. Ids are
 * read through getId, and cursors come from PackageNameCursor. NotificationProperties' relation
 * targets this class's INSTANCE.
 */
package com.android.whatsappbackup.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata of the PackageName entity: one Property per model property, in model order
 * with the model's ids.
 */
public final class PackageNameEntity implements EntityInfo<PackageName> {
    /**
     * Must stay above the Properties, which receive INSTANCE while static initialisation runs top
     * to bottom.
     */
    public static final PackageNameEntity INSTANCE = new PackageNameEntity();

    public static final Property<PackageName> entityId = new Property<>(INSTANCE, 0, 1, long.class, "entityId", true, "entityId");
    public static final Property<PackageName> name = new Property<>(INSTANCE, 1, 2, String.class, "name");
    /**
     * Model ids do not follow ordinals here: pkg is id 5 at ordinal 2, isBlackList id 4, isChat id
     * 6.
     */
    public static final Property<PackageName> pkg = new Property<>(INSTANCE, 2, 5, String.class, "pkg");
    public static final Property<PackageName> isBlackList = new Property<>(INSTANCE, 3, 4, boolean.class, "isBlackList");
    public static final Property<PackageName> isChat = new Property<>(INSTANCE, 4, 6, boolean.class, "isChat");

    @SuppressWarnings("unchecked")
    private static final Property<PackageName>[] allProperties = new Property[]{entityId, name, pkg, isBlackList, isChat};

    @Override public String getEntityName() { return "PackageName"; }
    @Override public String getDbName() { return "PackageName"; }
    @Override public Class<PackageName> getEntityClass() { return PackageName.class; }
    /**
     * Entity id 2; the Notifications entity uses 1.
     */
    @Override public int getEntityId() { return 2; }
    @Override public Property<PackageName>[] getAllProperties() { return allProperties; }
    @Override public Property<PackageName> getIdProperty() { return entityId; }
    @Override public IdGetter<PackageName> getIdGetter() { return PackageName::getId; }
    @Override public CursorFactory<PackageName> getCursorFactory() { return PackageNameCursor::new; }
}
