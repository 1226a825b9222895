/*
 * Re-arms the game's daily reminder notifications after the device restarts. onReceive reacts only
 * to the boot-completed broadcast and hands off to reminder. reminder builds one notification for
 * each day offset from 1 to 24 and passes it to scheduleNotification, where an AlarmManager alarm
 * later fires a broadcast to NotificationPublisher carrying that Notification. getNotification
 * picks a large icon by device language and, on Android O and later, registers the channel the
 * notification needs before building it.
 */
package com.Qualatec.fr.PicsAndWords;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.util.Locale;

@SuppressLint("NewApi")
public class RebootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored. Calling equals on the literal keeps a null action from
        // throwing.
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            Log.i("BT","Launching reboot");
            reminder(context);
        }
    }
    public void reminder(Context context){
        // Day offsets 1 to 24. Each index k also yields request code k+1, so 24 separate alarms
        // coexist.
        int[] Timing = { 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24};
        String message = context.getResources().getString(R.string.NewLetterBonus);
        // The delay is in milliseconds as an int. The largest, 24 × 86,400,000 = 2,073,600,000,
        // stays below Integer.MAX_VALUE (2,147,483,647), so the product does not overflow.
        for (int k = 0; k < Timing.length; k++) scheduleNotification(context, getNotification(context, message,"My_Channel_00"),
                Timing[k]*86400000,k);
    }

    void scheduleNotification(Context context, Notification notification, int delay, int num) {
        // A NullPointerException anywhere in this block drops that one notification without any
        // log line.
        try {
            Intent notificationIntent = new Intent(context, NotificationPublisher.class);
            notificationIntent.putExtra("notification0", notification);
            Log.i("Timing", "num : " + (num + 1));
            // Request codes differ per num, so the alarms don't replace each other. Running
            // reminder again reuses the same PendingIntent for each num, FLAG_UPDATE_CURRENT swaps
            // in the new extras, and the alarm is rescheduled rather than duplicated.
            PendingIntent PInotificationIntent = PendingIntent.getBroadcast(context, num + 1, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Measured on the elapsed-since-boot clock, which matches the ELAPSED_REALTIME_WAKEUP
            // type; that type wakes the device when the alarm is due.
            long futureInMillis = SystemClock.elapsedRealtime() + delay;

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                if (alarmManager != null) {
                    // setExact asks for delivery at the set time, while plain set may be batched
                    // or deferred from KITKAT on.
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, PInotificationIntent);
                }
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, PInotificationIntent);
            }
        }catch (NullPointerException e){
        }
    }

    Notification getNotification(Context context, String Explanation, String CH) {
        int icon;
        // Tapping the notification opens GamePlay with the extra Tocken set to true.
        Intent notificationIntent = new Intent(context, GamePlay.class);
        notificationIntent.putExtra("Tocken", true);

        String lang = Locale.getDefault().getLanguage();
        // The language code of the default locale picks a localized large icon, and any other
        // language falls back to tilth.
        switch (lang) {
            case "en":
                icon = R.drawable.tilthen;
                break;
            case "fr":
                icon = R.drawable.tilthfr;
                break;
            case "de":
                icon = R.drawable.tilthde;
                break;
            case "es":
                icon = R.drawable.tilthes;
                break;
            case "it":
                icon = R.drawable.tilthit;
                break;
            case "pt":
                icon = R.drawable.tilthpt;
                break;
            default:
                icon = R.drawable.tilth;
                break;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The request code comes from the current time truncated to int.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, 0);
            Notification.Builder builder = new Notification.Builder(context);
            // The app label is used as title and big title, while Explanation fills the body,
            // expanded text and summary. Auto-cancel removes the notification when it is tapped.
            builder.setStyle(new Notification.BigTextStyle(builder).bigText(Explanation).setBigContentTitle(
                    context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()).
                    setSummaryText(Explanation)).setContentIntent(pendingIntent).
                    setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()).
                    setContentText(Explanation)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getApplicationContext().getResources(), icon))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.ampoulew)
                    .setAutoCancel(true);

            return builder.build();
        } else {
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            String Name = "Channel Name" + CH;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel id is CH and its name is "Channel Name" followed by CH. reminder passes
            // My_Channel_00 on every call, and creating a channel that already exists keeps its
            // importance unchanged.
            NotificationChannel mChannel = new NotificationChannel(CH, Name, importance);
            notificationManager.createNotificationChannel(mChannel);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, 0);
            // This builder is tied to channel CH. On O and later a notification posted without a
            // registered channel is not shown.
            Notification.Builder builder = new Notification.Builder(context, CH);
            builder.setStyle(new Notification.BigTextStyle(builder).bigText(Explanation)
                    .setBigContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                    .setSummaryText(Explanation)).setContentIntent(pendingIntent)
                    .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                    .setContentText(Explanation)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getApplicationContext().getResources(), icon))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.ampoulew)
                    .setChannelId(CH)
                    .setAutoCancel(true);
            return builder.build();
        }
    }
}
