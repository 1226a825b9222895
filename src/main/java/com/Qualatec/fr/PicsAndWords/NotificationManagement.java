/*
 * Schedules and cancels the reminder notifications that announce a new letter bonus. reminder
 * builds one notification per entry of GameManager's TimeSTamp array, each entry a delay in days,
 * and passes it to scheduleNotification. scheduleNotification wraps it in a broadcast to
 * NotificationPublisher and sets a wake-up alarm on the elapsed-realtime clock. Request codes run
 * from 1 up to the array length, and cancelAllAlarm rebuilds the same broadcast intents with those
 * codes to cancel them. getNotification chooses a large icon by device language and, on Android
 * 8.0 and later, creates the channel first.
 */
package com.Qualatec.fr.PicsAndWords;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.Locale;

public class NotificationManagement {

    /**
     * Soft singleton: get() builds a new instance whenever the garbage collector has cleared the
     * previous one.
     */
    private static SoftReference<NotificationManagement> NotifyMe = new SoftReference<>(null);

    static NotificationManagement get() {
        if (NotifyMe.get() == null) {
            NotifyMe = new SoftReference<>(new NotificationManagement());
        }
        return NotifyMe.get();
    }

    /**
     * Extra key under which the Notification is placed in the broadcast intent.
     * scheduleNotification and cancelAllAlarm both use it.
     */
    public String NOTIFICATION = "notification0";
    GameManager Manager = GameManager.getInstance();

    public void reminder(GamePlay activity) {

        String NotificationNew = activity.getResources().getString(R.string.NewLetterBonus);

        for (int i = 0; i < Manager.TimeSTamp.length; i++) {

            // Converts days to milliseconds at 86,400,000 ms per day. For example, an entry of 2
            // gives 172,800,000 ms.
            int total = Manager.TimeSTamp[i] * 86400000;

            Log.i("RWD", "Time : " + total);

            // A separate Notification is built for each alarm, all with the same text on channel
            // My_Channel_00.
            Notification notification = getNotification(activity, NotificationNew, "My_Channel_00");
            scheduleNotification(activity, notification, total, i);
        }
    }

    void scheduleNotification(GamePlay activity, Notification notification, int delay, int i) {

        try {
            Intent notificationIntent = new Intent(activity, NotificationPublisher.class);
            notificationIntent.putExtra(NOTIFICATION, notification);

            // Request code i + 1 keeps each alarm's PendingIntent distinct, because Android treats
            // intents that differ only in extras as equal. cancelAllAlarm depends on these codes
            // running from 1 to the array length.
            int num = i + 1;
            Log.i("Timing", "num : " + num);

            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
            // code. Setting an alarm with an equal PendingIntent replaces the earlier alarm, so
            // calling reminder again reschedules each slot instead of adding duplicates.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, num, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Elapsed realtime counts from boot, including sleep, so the delay is measured from
            // now. Alarms set this way do not survive a reboot.
            long futureInMillis = SystemClock.elapsedRealtime() + delay;
            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

            // From KitKat on, set() may be deferred by the system, so setExact is used to fire at
            // the requested time.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                if (alarmManager != null) {
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
                }
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
            }

        } catch (NullPointerException ignored) {
        }

    }

    /**
     * Builds the reminder with the app label as title, the given text as body and big text, the
     * default notification sound and auto-cancel. Tapping it reopens GamePlay with the boolean
     * extra "Tocken" set to true.
     */
    Notification getNotification(GamePlay activity, String content, String Chanel_ID) {

        Intent AppIntent = new Intent(activity, GamePlay.class);
        AppIntent.putExtra("Tocken", true);

        int draws[] = {R.drawable.tilth, R.drawable.tilthen,
                R.drawable.tilthfr, R.drawable.tilthde, R.drawable.tilthes, R.drawable.tilthit, R.drawable.tilthpt};
        // Maps the device language to an index into draws: en 1, fr 2, de 3, es 4, it 5, pt 6. Any
        // other language uses index 0, so the order of draws must match these indexes.
        String lang = Locale.getDefault().getLanguage();
        int pos;

        switch (lang) {
            case "en":
                pos = 1;
                break;
            case "fr":
                pos = 2;
                break;
            case "it":
                pos = 5;
                break;
            case "de":
                pos = 3;
                break;
            case "es":
                pos = 4;
                break;
            case "pt":
                pos = 6;
                break;
            default:
                pos = 0;
                break;
        }

        final int SDK = Build.VERSION.SDK_INT;

        // Before Android 8.0 there are no notification channels, so the builder is created without
        // one.
        if (SDK < Build.VERSION_CODES.O) {

            // The current time, cast to int, serves as the tap intent's request code. The cast
            // keeps only the low 32 bits.
            int iUniqueId = (int) (System.currentTimeMillis());
            PendingIntent pIntent = PendingIntent.getActivity(activity, iUniqueId, AppIntent, 0);

            Notification.Builder builder = new Notification.Builder(activity);

            //For Big Text style
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(builder)
                    .bigText(content)
                    .setBigContentTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString())
                    .setSummaryText(content);
            builder.setStyle(bigTextStyle);

            builder.setContentIntent(pIntent)
                    .setContentTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString())
                    .setContentText(content)
                    .setLargeIcon(BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), draws[pos]))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.ampoulew)
                    .setAutoCancel(true);

            return builder.build();
        }
        // From Android 8.0 a notification needs a channel. Creating a channel whose id already
        // exists keeps the user's settings for it, so doing it on every build is allowed.
        if (SDK >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager)activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            CharSequence name = "Channel Name"+Chanel_ID;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(Chanel_ID, name, importance);
            notificationManager.createNotificationChannel(channel);

            int iUniqueId = (int) (System.currentTimeMillis());
            PendingIntent pIntent = PendingIntent.getActivity(activity, iUniqueId, AppIntent, 0);

            final Notification.Builder Nb = new Notification.Builder(activity, Chanel_ID);

            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(Nb)
                    .bigText(content)
                    .setBigContentTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString())
                    .setSummaryText(content);
            Nb.setStyle(bigTextStyle);

            Nb.setContentIntent(pIntent)
                    .setContentTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString())
                    .setContentText(content)
                    .setLargeIcon(BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), draws[pos]))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.ampoulew).setChannelId(Chanel_ID).setAutoCancel(true);

            return Nb.build();
        }
        return null;
    }

    public void cancelAllAlarm(GamePlay activity, Notification notification) {

        // PendingIntent matching ignores extras, so this intent with request codes 1 to the array
        // length matches those made in scheduleNotification. The notification argument only fills
        // the extra.
        Intent intent = new Intent(activity, NotificationPublisher.class);
        intent.putExtra(NOTIFICATION, notification);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        if (activity.getApplicationContext() != null) {

            try {

                // getBroadcast with FLAG_UPDATE_CURRENT returns a PendingIntent even where no
                // alarm was set, so every slot is cancelled whether or not it was scheduled. Any
                // exception stops the loop and is ignored.
                for (int i = 1; i <= Manager.TimeSTamp.length; i++) {

                    PendingIntent sender = PendingIntent.getBroadcast(activity, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    if (sender != null) {
                        sender.cancel();
                        alarmManager.cancel(sender);
                    }
                }
            }catch (Exception ignored){

            }
        }
    }
}
