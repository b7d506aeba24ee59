/*
 * Checks the reminders and push notifications with an offline Host: opening Home schedules two
 * daily alarms, firing each alarm's PendingIntent posts one notification, and the messaging
 * service posts a notification for each push. Every posted notification checked must open the
 * splash screen. Storing REMOVE_ADS in FastSave first stops both the scheduling and the push
 * notifications.
 */
package com.priroto.all.qrcode.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.messaging.RemoteMessage;
import com.priroto.all.qrcode.reader.Activity.SplashScreenActivity;
import com.priroto.all.qrcode.reader.Activity.StartActivity;
import com.priroto.all.qrcode.reader.Firebase.MorningReceiver;
import com.priroto.all.qrcode.reader.Firebase.MyFireBaseMessagingService;
import com.priroto.all.qrcode.reader.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The daily reminders that Home schedules and the notification a push message gives.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * The network is switched off before any test body runs, so Home schedules its alarms with no
     * network.
     */
    private final Host host = new Host().offline();
    private final NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);

    private List<ShadowAlarmManager.ScheduledAlarm> alarmsAfterHome() {
        // Opens Home, gives it one more second of looper time, then reads every alarm
        // Robolectric's AlarmManager recorded.
        host.open(new Intent(host.app, StartActivity.class));
        host.idle(1);
        return shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private Notification onlyNotification() {
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Exactly one notification may be posted, and its content intent must open
        // SplashScreenActivity.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), opens.getComponent().getClassName());
        return notification;
    }

    /**
     * The trigger must lie in the future, at most one day ahead, on the exact hour with minute
     * zero in the default time zone; for example, at 20:30 a 9 o'clock alarm must fall at 09:00
     * the next day, 12.5 hours on.
     */
    private static void assertNextAt(int hour, long triggerAt) {
        long now = System.currentTimeMillis();
        assertTrue(triggerAt > now && triggerAt <= now + AlarmManager.INTERVAL_DAY);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(triggerAt);
        assertEquals(hour, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, time.get(Calendar.MINUTE));
    }

    @Test
    public void homeSchedulesRemindersThatPostNotifications() throws Exception {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarmsAfterHome();
        // Opening Home also stores a messaging token in the FastSave preferences file.
        assertNotNull(host.app.getSharedPreferences("FastSave", Context.MODE_PRIVATE).getString("fire_base_token", null));
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // An alarm counts as the morning one when its PendingIntent targets MorningReceiver,
            // and any other is checked as the 18:00 one.
            boolean morning = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(MorningReceiver.class.getName());
            assertNextAt(morning ? 9 : 18, alarm.getTriggerAtMs());
            // send() fires the receiver at once, without waiting for the trigger time, and the
            // idle lets it post.
            alarm.operation.send();
            host.idle(1);
            assertEquals(morning ? Constant.fire_base_morning_message : Constant.fire_base_evening_message,
                    onlyNotification().extras.getString(Notification.EXTRA_TEXT));
            // Cleared so the next alarm's notification is again the only one.
            notifications.cancelAll();
        }
    }

    @Test
    public void noRemindersOnceAdsAreRemoved() {
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        assertTrue(alarmsAfterHome().isEmpty());
    }

    @Test
    public void pushMessagePostsNotificationUnlessAdsAreRemoved() {
        MyFireBaseMessagingService service = Robolectric.buildService(MyFireBaseMessagingService.class).create().get();
        // A push with a message data entry posts a notification whose text is that entry.
        RemoteMessage message = new RemoteMessage("sender", Collections.singletonMap("message", "New QR code types"), null);
        service.onMessageReceived(message);
        assertEquals("New QR code types", onlyNotification().extras.getString(Notification.EXTRA_TEXT));

        // a second push, before the first is tapped, opens with its own extras
        Map<String, String> data = new HashMap<>();
        data.put("AnotherActivity", "second");
        // The second push adds a notification and does not replace the first; reading
        // AnotherActivity from each content intent gives null and second, with String.valueOf
        // turning the missing extra into the text null.
        service.onMessageReceived(new RemoteMessage("sender", data, null));
        Set<String> opens = new HashSet<>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            opens.add(String.valueOf(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("AnotherActivity")));
        }
        assertEquals(new HashSet<>(Arrays.asList("null", "second")), opens);

        notifications.cancelAll();
        // With REMOVE_ADS stored, the same push posts nothing.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        service.onMessageReceived(message);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
