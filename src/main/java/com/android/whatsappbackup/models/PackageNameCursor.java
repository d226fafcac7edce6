/*
 * Writes PackageName entities into the ObjectBox store in one collect313311 call flagged both
 * first and complete, since its two strings and two flags fit in a single call. The id the store
 * returns is written back with setId.
 */
package com.android.whatsappbackup.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class PackageNameCursor extends Cursor<PackageName> {
    /**
     * Property ids naming which field each value in the collect call fills.
     */
    public static final int nameColumn = 2;
    public static final int pkgColumn = 5;
    public static final int isBlackListColumn = 4;
    public static final int isChatColumn = 6;

    @Override
    protected final long getId(PackageName packageName) {
        return packageName.getId();
    }

    @Override
    public final long put(PackageName packageName) {

        String name = packageName.getName();
        // A null name or package id gets id 0, so that slot is skipped.
        int nameId = (name != null ? PackageNameCursor.nameColumn : 0);
        int pkgId;
        String pkg = packageName.getPackageId();
        pkgId = (pkg != null ? PackageNameCursor.pkgColumn : 0);
        // The booleans are stored as longs, 1 for true and 0 for false; the remaining slots are
        // unused.
        long id = Cursor.collect313311(
                cursor,
                packageName.getId(),
                PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                nameId, name,
                pkgId, pkg,
                0, null,
                0, null,
                PackageNameCursor.isBlackListColumn, packageName.isBlacklisted() ? 1L : 0L,
                PackageNameCursor.isChatColumn, packageName.isChatApp() ? 1L : 0L,
                0, 0L,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0D
        );
        packageName.setId(id);
        return id;
    }

    public PackageNameCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(
                tx,
                cursor,
                PackageNameEntity.INSTANCE,
                boxStoreForEntities
        );
    }
}
