/*
 * Shows one saved scan, shares it, or deletes it, then returns to the list it came from. The
 * "about_back" extra picks the mode and is read on both exits. In mode 2 the item is a favourite:
 * delete removes the favourite keyed by "delete_favorite_item", and back opens FavouriteActivity.
 * Any other value means a history row: delete removes the row keyed by the "about_seperate_time"
 * extra, and back opens HistoryActivity. The image comes from the stored string through
 * QRCodeHistoryAdapters.LoadImage, so the gallery type must come with it.
 */
package com.priroto.all.qrcode.reader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.priroto.all.qrcode.reader.Adapters.QRCodeHistoryAdapters;
import com.priroto.all.qrcode.reader.Extrasclass.SharetextimageConst;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.SqliteDatabases.SqliteHarlper;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

/**
 * Shows one saved history item ("about_back" 1) or favourite ("about_back" 2), shares it and
 * deletes it.
 */
public class About_Info_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Copied from the launching intent once in onCreate; a missing extra stays null and shows as
     * empty text.
     */
    String about_time, about_content, about_image, about_title_type, about_gellery_type;
    /**
     * Only one of these keys is used, chosen by about_back at delete time.
     */
    String about_seperate_id, delete_favorite_item;
    int about_back;
    SqliteHarlper sqliteHarlper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_info);
        ConstantMethod.fevoriteStylethemeNavigationColor(About_Info_Activity.this);
        sqliteHarlper = new SqliteHarlper(this);

        about_time = getIntent().getStringExtra("about_time");
        about_content = getIntent().getStringExtra("about_content");
        about_image = getIntent().getStringExtra("about_image");
        about_title_type = getIntent().getStringExtra("about_title_type");
        about_gellery_type = getIntent().getStringExtra("about_gellery_type");
        about_seperate_id = getIntent().getStringExtra("about_seperate_time");
        delete_favorite_item = getIntent().getStringExtra("delete_favorite_item");
        // Defaults to 1, so an intent without this extra is treated as a history item.
        about_back = getIntent().getIntExtra("about_back", 1);

        ((TextView) findViewById(R.id.tv_about_type)).setText(about_title_type);
        ((TextView) findViewById(R.id.tv_about_content)).setText(about_content);
        ((TextView) findViewById(R.id.tv_about_time)).setText(about_time);
        ((ImageView) findViewById(R.id.iv_about_image)).setImageBitmap(QRCodeHistoryAdapters.LoadImage(about_gellery_type, about_image));

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rel_about_share).setOnClickListener(this);
        findViewById(R.id.rel_about_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rel_about_share:
                new SharetextimageConst(About_Info_Activity.this, about_gellery_type, about_image, about_title_type, about_content).sharetextandImage();
                break;
            case R.id.rel_about_delete:
                // Value 2 marks a favourite, so unfavouriting is the delete; every other value
                // deletes the history row instead.
                if (about_back == 2) {
                    sqliteHarlper.AboutUnfavorite(delete_favorite_item);
                } else {
                    sqliteHarlper.delete(about_seperate_id);
                }
                // Reuses the back path, so after a delete the user lands on the same list as after
                // pressing back.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the list screen explicitly instead of popping the stack, then finishes so this
        // screen does not stay behind it.
        startActivity(new Intent(About_Info_Activity.this, about_back == 2 ? FavouriteActivity.class : HistoryActivity.class));
        finish();
    }
}
