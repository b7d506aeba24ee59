/*
 * Lists the QR code types that can be created, as one text row per entry of the qr_categories
 * array. Rows are added in array order. The row at index i sends pos i + 1, so the same array read
 * with pos - 1 in CategorisedDisplayActivity gives the matching title. Back and the history button
 * leave to fixed screens.
 */
package com.priroto.all.qrcode.reader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.Views.AppTextViewNormal;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

/**
 * Lists the QR code types that can be created. The n-th row opens CategorisedDisplayActivity with
 * pos n, the result screen's number for that type.
 */
public class CategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ConstantMethod.createqrcodestyleNavigationColor(CategoryActivity.this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extra value 1 marks the category list as the caller of the history screen.
                startActivity(new Intent(CategoryActivity.this, HistoryActivity.class).putExtra("back_history", 1));
            }
        });
        ViewGroup ll_categories = findViewById(R.id.ll_categories);
        String[] categories = getResources().getStringArray(R.array.qr_categories);
        for (int i = 0; i < categories.length; i++) {
            // One-based and final so each click listener keeps its own row number; for example the
            // third row sends pos 3.
            final int pos = i + 1;
            AppTextViewNormal tv_category = new AppTextViewNormal(CategoryActivity.this);
            tv_category.setText(categories[i]);
            tv_category.setTextSize(18);
            // The values are raw pixels, not dp, so the row height changes with screen density.
            tv_category.setPadding(48, 36, 48, 36);
            ll_categories.addView(tv_category);
            tv_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CategoryActivity.this, CategorisedDisplayActivity.class).putExtra("pos", pos));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Always returns to the scan hub and finishes, whatever screen opened this one.
        startActivity(new Intent(CategoryActivity.this, ScannActivity.class));
        finish();
    }
}
