/*
 * Confirms leaving the app. "Yes" closes every activity in the task, while "No" and the back key
 * reopen StartActivity.
 */
package com.priroto.all.qrcode.reader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

/**
 * Asks before leaving: confirming closes the app, cancelling goes back to the home screen.
 */
public class ExitActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        ConstantMethod.BottomNavigationColor(ExitActivity.this);
        findViewById(R.id.btn_exit_yes).setOnClickListener(this);
        findViewById(R.id.btn_exit_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_exit_yes) {
            // Finishes this activity and all below it in the same task, so nothing is left to
            // return to.
            finishAffinity();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts StartActivity explicitly and finishes this screen.
        startActivity(new Intent(ExitActivity.this, StartActivity.class));
        finish();
    }
}
