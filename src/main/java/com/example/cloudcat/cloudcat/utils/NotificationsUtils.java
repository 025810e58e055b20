/*
 * Reports whether the user allows this app's notifications, through NotificationManagerCompat so
 * that older API levels are covered.
 */
package com.example.cloudcat.cloudcat.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationsUtils {

    /**
     * 是否允许本应用发送通知
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
