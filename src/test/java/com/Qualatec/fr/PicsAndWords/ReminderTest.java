/*
 * Checks the daily reminders the game schedules and the notifications they post. restart() or a
 * boot broadcast must leave 24 alarms in the shadow AlarmManager, and firing one through
 * NotificationPublisher must post a notification whose title, text, tap target and large-icon
 * colour are asserted. alarms() and fire() read Robolectric's shadows of the system services, so
 * each test sees exactly what the game scheduled or posted on the activity's context. One test
 * changes the default locale; english() resets it to US after every test, so the
 * language-dependent icon cannot leak into later tests.
 */
package com.Qualatec.fr.PicsAndWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReminderTest extends GameTest {

    /**
     * Returns every alarm the shadow AlarmManager holds, including those set before the test body
     * ran.
     */
    List<ScheduledAlarm> alarms() {
        return shadowOf(game.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    /**
     * Hands the alarm's saved intent straight to a new NotificationPublisher without waiting for
     * its time, then returns the newest posted notification; if nothing was posted, get(-1) throws
     * IndexOutOfBoundsException.
     */
    Notification fire(ScheduledAlarm alarm) {
        new NotificationPublisher().onReceive(game, shadowOf(alarm.operation).getSavedIntent());
        List<Notification> posted = shadowOf(game.getSystemService(NotificationManager.class)).getAllNotifications();
        return posted.get(posted.size() - 1);
    }

    /** The colour at the centre of the notification's large icon. */
    int centre(Notification notification) {
        // Samples one middle pixel; for a 48 by 48 icon that is (24, 24).
        Bitmap icon = notification.getLargeIcon().getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    @After
    public void english() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void theStartSchedulesOneReminderADayForTwentyFourDays() {
        restart();
        List<ScheduledAlarm> alarms = alarms();
        assertEquals(24, alarms.size());
        for (ScheduledAlarm alarm : alarms) {
            int code = shadowOf(alarm.operation).getRequestCode();
            // Each alarm's delay is rounded to whole days of 86400000 ms and must equal its
            // PendingIntent request code, so request code n is the reminder n days ahead; rounding
            // absorbs the milliseconds that pass between scheduling and this check.
            long days = Math.round((alarm.getTriggerAtMs() - SystemClock.elapsedRealtime()) / 86400000.0);
            assertEquals(code, days);
            // ELAPSED_REALTIME_WAKEUP counts from boot, which is why the delay is measured against
            // SystemClock.elapsedRealtime().
            assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        }
    }

    @Test
    public void aFiredReminderPostsItsNotificationWhichOpensTheGame() {
        Notification notification = fire(alarms().get(0));
        assertEquals("PicsAndWords", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new word is waiting for you", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GamePlay.class.getName(), open.getComponent().getClassName());
        // The tap intent is checked by component class only, so any extras or flags it carries are
        // not asserted.
        assertEquals(0xFF1E88E5, centre(notification));
    }

    @Test
    public void theLargeIconFollowsTheLanguage() {
        String[] languages = {"fr", "de", "es", "it", "pt", "nl"};
        // The placeholders' colours of tilthfr, tilthde, tilthes, tilthit, tilthpt and tilth.
        int[] icons = {0xFF3949AB, 0xFFE53935, 0xFFFB8C00, 0xFF43A047, 0xFF8E24AA, 0xFF607D8B};
        for (int i = 0; i < languages.length; i++) {
            // Only the default locale changes between rounds, so getNotification picks the icon
            // from the locale current at call time; nl gets the unsuffixed icon.
            Locale.setDefault(new Locale(languages[i]));
            Notification notification = NotificationManagement.get().getNotification(game, "x", "My_Channel_00");
            assertEquals(icons[i], centre(notification));
        }
    }

    @Test
    public void aRebootSchedulesTheRemindersAgainAndOtherBroadcastsAreIgnored() {
        // Clearing the alarms scheduled at start first means the counts that follow come from the
        // receiver alone: a timezone change schedules nothing, while BOOT_COMPLETED restores all
        // 24.
        NotificationManagement.get().cancelAllAlarm(game, null);
        assertEquals(0, alarms().size());
        new RebootReceiver().onReceive(game, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        assertEquals(0, alarms().size());
        new RebootReceiver().onReceive(game, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(24, alarms().size());
        assertTrue(fire(alarms().get(3)).extras.getString(Notification.EXTRA_TITLE).length() > 0);
    }

    @Test
    public void theRemindersStopWhenEveryLevelIsDone() {
        // After the last level is won and lvlup pressed, every alarm is gone and restart()
        // schedules none again.
        openTheLastLevel();
        win();
        click(R.id.lvlup);
        assertEquals(0, alarms().size());
        restart();
        assertEquals(0, alarms().size());
    }
}
