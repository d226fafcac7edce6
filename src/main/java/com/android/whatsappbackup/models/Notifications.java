/*
 * Holds one captured notification as an ObjectBox entity: its title, time, several text fields, a
 * deleted flag and a to-one relation to the PackageName of the app that posted it.
 * NotificationsCursor reads these fields through the getters when storing. It then writes the
 * assigned id back with setEntityId and sets __boxStore so the relation can be resolved. equals
 * and hashCode compare every stored scalar field, including the id, but ignore the package
 * relation.
 */
package com.android.whatsappbackup.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

import java.util.Date;

@Entity
public final class Notifications {

    /**
     * Transient, so it is not persisted; NotificationsCursor.put sets it after each store.
     */
    transient BoxStore __boxStore;
    /**
     * 0 marks an object that is not stored yet; the cursor replaces it with the id the store
     * assigns.
     */
    private long entityId;
    private String title;
    private Date time;
    private String text;
    private String bigText;
    private String conversationTitle;
    private String infoText;
    private String peopleList;
    private String titleBig;
    /**
     * Only markDeleted changes this after construction, and only to true.
     */
    private boolean isDeleted;
    /**
     * The relation persists the target's id in the packageNameProperty column; getTarget loads the
     * PackageName.
     */
    public ToOne<PackageName> packageName = new ToOne<>(
            this,
            NotificationProperties.packageNameProperty
    );

    // No-Args Constructor
    public Notifications() {
        // Defaults are id 0, empty title and text, the current time, null optional texts, and not
        // deleted.
        this(
                0,
                "",
                new Date(),
                "",
                null,
                null,
                null,
                null,
                null,
                false
        );
    }

    public Notifications(
            long entityId,
            String title,
            Date time,
            String text,
            String bigText,
            String conversationTitle,
            String infoText,
            String peopleList,
            String titleBig,
            boolean isDeleted
    ) {
        this.entityId = entityId;
        this.title = title;
        this.time = time;
        this.text = text;
        this.bigText = bigText;
        this.conversationTitle = conversationTitle;
        this.infoText = infoText;
        this.peopleList = peopleList;
        this.titleBig = titleBig;
        this.isDeleted = isDeleted;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public Notifications(
            long entityId,
            String title,
            Date time,
            String text,
            String bigText,
            String conversationTitle,
            String infoText,
            String peopleList,
            String titleBig,
            boolean isDeleted,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Bits run in argument order, from 1 for entityId to 0x200 for isDeleted; for example,
        // mask 0x6 replaces title with an empty string and time with the current time and keeps
        // every other argument.
        this((mask & 1) != 0 ? 0L : entityId, (mask & 2) != 0 ? new String() : title,
                (mask & 4) != 0 ? new Date() : time, (mask & 8) != 0 ? new String() : text,
                (mask & 0x10) != 0 ? null : bigText, (mask & 0x20) != 0 ? null : conversationTitle,
                (mask & 0x40) != 0 ? null : infoText, (mask & 0x80) != 0 ? null : peopleList,
                (mask & 0x100) != 0 ? null : titleBig, (mask & 0x200) != 0 ? false : isDeleted);
    }

    // getters
    public String getTitle() { return title; }
    public Date getTime() { return time; }
    public String getText() { return text; }
    public String getBigText() { return bigText; }
    public String getConversationTitle() { return conversationTitle; }
    public String getInfoText() { return infoText; }
    public String getPeopleList() { return peopleList; }
    public String getTitleBig() { return titleBig; }
    public boolean isDeleted() { return isDeleted; }
    public long getEntityId() { return entityId; }

    // setters
    public void setConversationTitle(String conversationTitle) { this.conversationTitle = conversationTitle; }
    /**
     * Sets the flag to true; nothing in this class clears it again.
     */
    public void markDeleted() { this.isDeleted = true; }


    /**
     * Called by NotificationsCursor.put with the id the store returned, so a later put updates the
     * same object.
     */
    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    /**
     * Returns the relation itself; callers use getTarget for the PackageName, which is null when
     * none is set.
     */
    public ToOne<PackageName> getPackageName() {
        return packageName;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Notifications)) {
            return false;
        }
        Notifications other = (Notifications) o;
        // The id is compared first, so the same content stored twice under different ids is not
        // equal.
        if (entityId != other.entityId) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(time, other.time)) {
            return false;
        }
        if (!Intrinsics.areEqual(text, other.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(bigText, other.bigText)) {
            return false;
        }
        if (!Intrinsics.areEqual(conversationTitle, other.conversationTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(infoText, other.infoText)) {
            return false;
        }
        if (!Intrinsics.areEqual(peopleList, other.peopleList)) {
            return false;
        }
        if (!Intrinsics.areEqual(titleBig, other.titleBig)) {
            return false;
        }
        return isDeleted == other.isDeleted;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals; title, time and text are hashed without a null check and
        // must be non-null here.
        int result = Long.hashCode(entityId);
        result = result * 31 + title.hashCode();
        result = result * 31 + time.hashCode();
        result = result * 31 + text.hashCode();
        result = result * 31 + (bigText == null ? 0 : bigText.hashCode());
        result = result * 31 + (conversationTitle == null ? 0 : conversationTitle.hashCode());
        result = result * 31 + (infoText == null ? 0 : infoText.hashCode());
        result = result * 31 + (peopleList == null ? 0 : peopleList.hashCode());
        result = result * 31 + (titleBig == null ? 0 : titleBig.hashCode());
        return result * 31 + (isDeleted ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Resolves the relation so the text shows the package id, or "null" when no package is
        // linked.
        PackageName app = getPackageName().getTarget();
        String packageId = app == null ? null : app.getPackageId();
        return "Notifications(entityId=" + entityId + ", packageName='" + packageId + "', title='" + title + "', time="
                + time + ", text='" + text + "', bigText=" + bigText + ", conversationTitle=" + conversationTitle
                + ", infoText=" + infoText + ", peopleList=" + peopleList + ", titleBig=" + titleBig + ", isDeleted="
                + isDeleted + ")";
    }
}
