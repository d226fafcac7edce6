package util

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.service.notification.StatusBarNotification
import android.util.Log
import com.alftendev.notlistener.R
import com.android.whatsappbackup.models.NotificationProperties
import com.android.whatsappbackup.models.Notifications
import core.AppServices
import io.objectbox.query.QueryBuilder.StringOrder
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

/** Ids of the local "deleted" notifications: each one gets its own. */
private val nextNotificationId = AtomicInteger(1)

/**
 * True for notifications not worth storing: ongoing ones, group summaries and this app's own.
 * A null notification is not ignored: the removal callback checks it afterwards.
 */
fun isIgnored(sbn: StatusBarNotification?): Boolean {
    if (sbn == null) {
        return false
    }
    val isGroupSummary = sbn.notification.flags and Notification.FLAG_GROUP_SUMMARY != 0
    return sbn.isOngoing || isGroupSummary || sbn.packageName == R::class.java.`package`?.name
}

fun getStackTraceString(throwable: Throwable): String = Log.getStackTraceString(throwable)

/**
 * The stored notification of that package with that `when`, title and text that is already
 * marked deleted, or null.
 */
fun findDuplicate(`when`: Long, packageName: String, title: String, text: String): Notifications? =
    AppServices.getNotificationsBox().query()
        .equal(NotificationProperties.time, Date(`when`))
        .equal(NotificationProperties.title, title, StringOrder.CASE_SENSITIVE)
        .equal(NotificationProperties.text, text, StringOrder.CASE_SENSITIVE)
        .equal(NotificationProperties.isDeleted, true)
        .build().find()
        .firstOrNull { it.packageName.target?.packageId == packageName }

/** Tells the user that a notification was deleted, with its title and text. */
fun broadcastNotification(context: Context, title: String, text: String) {
    initNotificationChannels(context)
    val notification = Notification.Builder(context, DELETED_CHANNEL_ID)
        .setSmallIcon(android.R.drawable.ic_delete)
        .setContentTitle(context.getString(R.string.notification_deleted, title))
        .setContentText(text)
        .setAutoCancel(true)
        .build()
    context.getSystemService(NotificationManager::class.java)
        .notify(nextNotificationId.getAndIncrement(), notification)
}
