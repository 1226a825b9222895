/*
 * Receives an alarm broadcast and posts the Notification stored in its extras, using
 * NotificationManagement's NOTIFICATION string both as the extra's key and as the notification
 * tag.
 */
package com.Qualatec.fr.PicsAndWords;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the reminder that a NotificationManagement or RebootReceiver alarm carries.
 */
public class NotificationPublisher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = NotificationManagement.get().NOTIFICATION;
        Notification notification = intent.getParcelableExtra(key);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tag and id 0 are the same on every post, so a newer reminder replaces one still on
        // screen instead of adding a second.
        manager.notify(key, 0, notification);
    }
}
