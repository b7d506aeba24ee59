/*
 * Receives Firebase Cloud Messaging callbacks. A new registration token is only logged. Each
 * incoming message is logged and, unless the stored REMOVE_ADS flag is true, turned into a system
 * notification. onMessageReceived reads the "message" and "AnotherActivity" keys from the data
 * payload and hands them, with the launcher bitmap, to sendNotification. sendNotification creates
 * the "id_product" channel on Android O and later, builds a notification that opens
 * SplashScreenActivity with AnotherActivity as an extra, and posts it under a random id from
 * getRandomInteger.
 */
package com.priroto.all.qrcode.reader.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.priroto.all.qrcode.reader.Activity.SplashScreenActivity;
import com.priroto.all.qrcode.reader.R;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FireBaseMessageService";
    /**
     * Set to "id_product" at the start of every sendNotification call, before the builder and
     * channel read it.
     */
    String channel_id = "";
    /**
     * Holds the large-icon bitmap, decoded again from the launcher mipmap on every received
     * message.
     */
    Bitmap bitmap;
    public static final String FIRE_BASE_TOKEN = "fire_base_token";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

    /**
     * Only writes the token to the debug log; the shown code does not store it or send it
     * anywhere.
     */
    private void sendRegistrationToServer(String token) {
        Log.d("token", "" + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification;

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            notification = remoteMessage.getNotification();
            Log.d(TAG, "Message Notification Body: " + notification.getBody());
        }

        // The shown text comes from the data payload, not from the notification payload logged
        // above, so a message without a "message" key gives null content text.
        String message = remoteMessage.getData().get("message");
        String image = remoteMessage.getData().get("image");
        String AnotherActivity = remoteMessage.getData().get("AnotherActivity");

        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        try {
            // FastSave.init comes before getInstance so the REMOVE_ADS read has a context. Any
            // exception from that read or from building the notification is caught and logged, so
            // the message is dropped without a notification.
            FastSave.init(getApplicationContext());
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                sendNotification(message, bitmap, AnotherActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Notification:", "App Crash!");
        }
    }

    private void sendNotification(String message, Bitmap bitmap, String AnotherActivity) {

        channel_id = "id_product";

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel_id);
        // NotificationChannel exists only from Android O on. Creating a channel whose id already
        // exists does not add a second one, so repeating this on every message keeps a single
        // channel.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            channel_id = "id_product";

            CharSequence channelname = "Product";
            String channeldescription = "Notifications regarding our products";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationchannel = new NotificationChannel(channel_id, channelname, importance);

            notificationchannel.setDescription(channeldescription);

            notificationchannel.enableLights(true);
            notificationchannel.setLightColor(Color.RED);

            notificationManager.createNotificationChannel(notificationchannel);
            notificationBuilder.setChannelId(channel_id);
        }

        Intent intent = new Intent(this, SplashScreenActivity.class);
        // CLEAR_TOP makes an existing SplashScreenActivity in the task the target and clears
        // activities above it. The AnotherActivity extra carries the data-payload value through to
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity", AnotherActivity);


        // The notification's id is the request code, so each notification has a PendingIntent of
        // its own. ONE_SHOT lets it fire only once.
        int notification_id = getRandomInteger(1000, 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notification_id, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int icon = getNotificationIcon();

        notificationBuilder.setLargeIcon(bitmap);

        notificationBuilder.setSmallIcon(icon);
        notificationBuilder.setContentTitle(getApplication().getResources().getString(R.string.app_name));
        notificationBuilder.setContentText(message);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        // Auto-cancel removes the notification once the user taps it, which fits the one-shot
        // PendingIntent.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notification_id/*Id of Notification*/, notificationBuilder.build());
    }

    /**
     * Returns an int from minimum up to maximum - 1. With (1000, 0), Math.random() of 0.4567 gives
     * 456.7, which is truncated to 456. The maximum itself is never reached because Math.random()
     * is below 1.
     */
    public int getRandomInteger(int maximum, int minimum) {
        return ((int) (Math.random() * (maximum - minimum))) + minimum;
    }

    private int getNotificationIcon() {
        // From Lollipop on, the small icon is the ic_stat_name drawable; older versions use the
        // launcher mipmap.
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);

        return useWhiteIcon ? R.drawable.ic_stat_name : R.mipmap.ic_launcher;
    }

}
