package com.android.whatsappbackup.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

import io.objectbox.annotation.Entity;

/**
 * ObjectBox entity for one app that posted notifications: its label, its package id (stored once,
 * unique) and the user's blacklist and chat-app flags. It has no no-args constructor, so the store
 * reads it back through the all-args one, in model property order.
 */
@Entity
public final class PackageName {
    private long entityId;
    private String name;
    private String pkg;
    private boolean isBlackList;
    private boolean isChat;

    public PackageName(long entityId, String name, String pkg, boolean isBlackList, boolean isChat) {
        this.entityId = entityId;
        this.name = name;
        this.pkg = pkg;
        this.isBlackList = isBlackList;
        this.isChat = isChat;
    }

    // Each set bit of mask replaces the matching argument with its default value: 0x1 entityId up
    // to 0x10 isChat.
    public PackageName(long entityId, String name, String pkg, boolean isBlackList, boolean isChat,
                       int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : entityId, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : pkg,
                (mask & 8) != 0 ? false : isBlackList, (mask & 0x10) != 0 ? false : isChat);
    }

    public long getId() { return entityId; }
    public void setId(long entityId) { this.entityId = entityId; }

    public String getName() { return name; }

    public String getPackageId() { return pkg; }

    public boolean isBlacklisted() { return isBlackList; }
    public void setBlackList(boolean isBlackList) { this.isBlackList = isBlackList; }

    public boolean isChatApp() { return isChat; }
    public void setChat(boolean isChat) { this.isChat = isChat; }
}
