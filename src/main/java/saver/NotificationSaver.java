package saver;

import android.service.notification.StatusBarNotification;

import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.PackageName;
import com.android.whatsappbackup.models.PackageNameEntity;

import core.AppServices;

import io.objectbox.query.QueryBuilder;

import java.util.Date;

/**
 * Stores one posted notification, with the notification's own when as its time, not deleted and
 * linked to its app's row.
 */
public final class NotificationSaver {
    private final String title;
    private final String text;
    private final StatusBarNotification sbn;
    private final String bigText;
    private final String conversationTitle;
    private final String infoText;
    private final Object peopleList;
    private final String titleBig;

    public NotificationSaver(String title, String text, StatusBarNotification sbn, String bigText,
                             String conversationTitle, String infoText, Object peopleList, String titleBig) {
        this.title = title;
        this.text = text;
        this.sbn = sbn;
        this.bigText = bigText;
        this.conversationTitle = conversationTitle;
        this.infoText = infoText;
        this.peopleList = peopleList;
        this.titleBig = titleBig;
    }

    public void save() {
        PackageName app = AppServices.getPackageNameBox().query()
                .equal(PackageNameEntity.pkg, sbn.getPackageName(), QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().findFirst();
        Notifications notification = new Notifications(0L, title, new Date(sbn.getNotification().when), text,
                bigText, conversationTitle, infoText, peopleList.toString(), titleBig, false);
        notification.getPackageName().setTarget(app);
        AppServices.getNotificationsBox().put(notification);
    }
}
