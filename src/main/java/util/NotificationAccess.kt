package util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.service.notification.NotificationListenerService
import com.alftendev.notlistener.R
import com.android.whatsappbackup.services.NotificationListenerServiceImpl

/** The channel of the local notifications telling that a notification was deleted. */
const val DELETED_CHANNEL_ID = "deleted_notifications"

fun initNotificationChannels(context: Context) {
    val channel = NotificationChannel(
        DELETED_CHANNEL_ID,
        context.getString(R.string.channel_deleted),
        NotificationManager.IMPORTANCE_DEFAULT
    )
    context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
}

private fun listenerComponent(context: Context) =
    ComponentName(context, NotificationListenerServiceImpl::class.java)

/** Whether this app's listener is among the enabled notification listeners. */
fun isNotificationAccessGranted(context: Context): Boolean =
    context.getSystemService(NotificationManager::class.java)
        .isNotificationListenerAccessGranted(listenerComponent(context))

/** Asks Android to bind the listener again. */
fun requestNotificationAccess(context: Context) {
    NotificationListenerService.requestRebind(listenerComponent(context))
}
