/*
 * Settings screen with three taps: back, rating the app through ConstantMethod.RateApp, and
 * opening the privacy policy page in a viewer.
 */
package com.priroto.all.qrcode.reader.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

/**
 * Settings: rate the app and read the privacy policy.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ConstantMethod.BottomNavigationColor(SettingActivity.this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_rate).setOnClickListener(this);
        findViewById(R.id.rl_privacy_policy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // onBackPressed is not overridden here, so this simply finishes the screen.
                onBackPressed();
                break;
            case R.id.rl_rate:
                ConstantMethod.RateApp(SettingActivity.this);
                break;
            case R.id.rl_privacy_policy:
                // Needs an app that can view the URL; the intent is started without checking for
                // one.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.privacy_policy_url)));
                break;
        }
    }
}
