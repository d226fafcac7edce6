/*
 * Describes ListSearchActivity's isDeleted property for Kotlin property references, by owner
 * class, name and getter signature isDeleted()Z, a getter returning boolean.
 */
package internal;

import com.android.whatsappbackup.activities.adaptersactivity.ListSearchActivity;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

/** The compiler's reference to ListSearchActivity's delegated property isDeleted. */
public final class IsDeletedPropertyReference extends MutablePropertyReference1Impl {
    public IsDeletedPropertyReference() {
        super(ListSearchActivity.class, "isDeleted", "isDeleted()Z", 0);
    }
}
