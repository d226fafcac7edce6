package com.android.whatsappbackup.models;

/**
 * One row of an app's statistics: a title, how many notifications carry it and its share in percent.
 */
public final class NotificationStat {
    public String title;
    public long count;
    public Double percentage;
}
