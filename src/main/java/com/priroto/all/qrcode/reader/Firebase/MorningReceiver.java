/*
 * Posts a notification with a fixed morning message whenever this receiver's broadcast arrives.
 * onReceive passes a message from Constant to SendNotification. SendNotification creates the
 * notification channel on Android 8.0 and later, then builds and posts a notification that opens
 * the splash screen when tapped.
 */
package com.priroto.all.qrcode.reader.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.priroto.all.qrcode.reader.Activity.SplashScreenActivity;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.Utils.Constant;

/**
 * Fires with the daily morning alarm that StartActivity sets, and posts the morning reminder.
 */
public class MorningReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The incoming intent is not read, so every broadcast posts the same text from Constant.
        SendNotification(context, Constant.fire_base_morning_message);
    }

    /**
     * Builds the reminder the way MyFireBaseMessagingService builds a pushed message: same
     * channel, icons and title, opening the splash screen.
     */
    static void SendNotification(Context context, String message) {
        // The builder and the channel both use this id, so on Android 8.0 and later the
        // notification is posted to the channel created below.
        String channel_id = "id_product";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channel_id);
        // Channels exist only from API 26. Creating a channel again with an id that already exists
        // adds no second channel, so running this on every reminder is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationchannel = new NotificationChannel(channel_id, "Product", NotificationManager.IMPORTANCE_DEFAULT);
            notificationchannel.setDescription("Notifications regarding our products");
            notificationchannel.enableLights(true);
            notificationchannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationchannel);
        }
        Intent intent = new Intent(context, SplashScreenActivity.class);
        // If the splash screen is already in the task, CLEAR_TOP removes the activities above it
        // instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT the pending intent can be sent once, so only the first tap on this
        // notification launches the screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_name);
        notificationBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
        notificationBuilder.setContentText(message);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setContentIntent(pendingIntent);
        // The id is a random integer from 0 to 999; for example, Math.random() = 0.4567 gives 456.
        // A new reminder therefore usually sits beside an earlier unread one rather than replacing
        // it, though two reminders can share an id by chance.
        notificationManager.notify((int) (Math.random() * 1000), notificationBuilder.build());
    }
}
