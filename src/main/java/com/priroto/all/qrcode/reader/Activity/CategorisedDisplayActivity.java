/*
 * Hosts the form for one QR code type in a single fragment container. The "pos" extra is the
 * one-based row chosen in CategoryActivity. It titles the screen from the qr_categories array and
 * selects the fragment. Opening history first stores pos in the shared static Constant.pos, and
 * back always returns to CategoryActivity.
 */
package com.priroto.all.qrcode.reader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.priroto.all.qrcode.reader.Fragments.ApplicationFragment;
import com.priroto.all.qrcode.reader.Fragments.CallFragment;
import com.priroto.all.qrcode.reader.Fragments.ContactInfoFragment;
import com.priroto.all.qrcode.reader.Fragments.EmailDisplayFragment;
import com.priroto.all.qrcode.reader.Fragments.GeolocationFragment;
import com.priroto.all.qrcode.reader.Fragments.MessageFragment;
import com.priroto.all.qrcode.reader.Fragments.TextFragment;
import com.priroto.all.qrcode.reader.Fragments.WifiDisplayFragment;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

/**
 * Shows the form of one QR code type; "pos" is the result screen's number for that type.
 */
public class CategorisedDisplayActivity extends AppCompatActivity {

    /**
     * One-based; it must lie in 1..qr_categories length, because the title lookup subtracts one.
     */
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorised_display);
        ConstantMethod.createqrcodestyleNavigationColor(CategorisedDisplayActivity.this);
        // Defaults to 1, which gives the first title and the email form.
        pos = getIntent().getIntExtra("pos", 1);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getStringArray(R.array.qr_categories)[pos - 1]);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written to static state before the history screen starts, so that screen can
                // know which type to come back to.
                Constant.pos = pos;
                // Extra value 3 marks this screen as the caller.
                startActivity(new Intent(CategorisedDisplayActivity.this, HistoryActivity.class).putExtra("back_history", 3));
            }
        });
        // On recreation the fragment manager restores the existing fragment; replacing it again
        // would discard that restored form.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, CategoryFragment(pos)).commit();
        }
    }

    /**
     * Both 1 and any value not listed fall to the email form. Cases 5 and 6 share TextFragment,
     * which receives pos to tell them apart; for example pos 6 gives TextFragment.newInstance(6).
     */
    private static Fragment CategoryFragment(int pos) {
        switch (pos) {
            case 2:
                return new WifiDisplayFragment();
            case 3:
                return new ContactInfoFragment();
            case 4:
                return new CallFragment();
            case 5:
            case 6:
                return TextFragment.newInstance(pos);
            case 7:
                return new GeolocationFragment();
            case 8:
                return new ApplicationFragment();
            case 9:
                return new MessageFragment();
            default:
                return new EmailDisplayFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the category list again rather than popping back, and finishes this screen.
        startActivity(new Intent(CategorisedDisplayActivity.this, CategoryActivity.class));
        finish();
    }
}
