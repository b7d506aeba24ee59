package com.priroto.all.qrcode.reader.Firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priroto.all.qrcode.reader.Utils.Constant;

/**
 * Fires with the daily evening alarm that StartActivity sets, and posts the evening reminder.
 */
public class EveningReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reuses the morning sender, and only the message text differs.
        MorningReceiver.SendNotification(context, Constant.fire_base_evening_message);
    }
}
