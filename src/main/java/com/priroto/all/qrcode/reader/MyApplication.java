package com.priroto.all.qrcode.reader;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;
import com.priroto.all.qrcode.reader.Utils.Constant;

/**
 * Initialises FastSave for every screen and records whether the Play store installed the app,
 * which the ad gates read as GOOGLE_PLAY_STORE_USERS_ONLY.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // FastSave has to be initialised before any FastSave.getInstance() call, so this runs
        // first in Application.onCreate.
        FastSave.init(getApplicationContext());
        // Sideloaded or adb installs give a null installer. equals() treats that as false.
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        FastSave.getInstance().saveBoolean(Constant.GOOGLE_PLAY_STORE_USER_KEY, "com.android.vending".equals(installer));
    }
}
