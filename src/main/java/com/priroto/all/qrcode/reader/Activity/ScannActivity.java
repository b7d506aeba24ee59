/*
 * Scan hub screen: each tile starts camera scanning, a gallery pick, the create flow, history or
 * favourites. A picked picture is decoded and searched for barcodes of every format. If none is
 * found, a toast is shown. Otherwise the picture is stored as PNG Base64 in MyPref and the first
 * barcode opens QRDetailsActivity. GalleryDetails writes each barcode's fields both into
 * StoreAllgetDataValuesConstant's static fields and into intent extras. It also sets a "pos"
 * number for the type, and QRDetailsActivity reads these.
 */
package com.priroto.all.qrcode.reader.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.priroto.all.qrcode.reader.Extrasclass.StoreAllgetDataValuesConstant;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.ShareprefranceClass.MyPref;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The scan hub: scan with the camera or from a gallery picture, create a QR code, or open the
 * history and the favourites.
 */
public class ScannActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks to recognise the gallery pick.
     */
    private static final int PICK_IMAGE = 1030;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scann);
        ConstantMethod.BottomNavigationColor(ScannActivity.this);
        findViewById(R.id.rl_scan_camera).setOnClickListener(this);
        findViewById(R.id.rl_scan_gallery).setOnClickListener(this);
        findViewById(R.id.rl_create_qr).setOnClickListener(this);
        findViewById(R.id.rl_history).setOnClickListener(this);
        findViewById(R.id.rl_favourite).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_scan_camera:
                startActivity(new Intent(ScannActivity.this, ScannedBarcodeActivity.class));
                break;
            case R.id.rl_scan_gallery:
                // Lets any content provider return an image; the result comes back through
                // onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
                break;
            case R.id.rl_create_qr:
                startActivity(new Intent(ScannActivity.this, CategoryActivity.class));
                break;
            case R.id.rl_history:
                // Extra value 0 marks the hub as the caller of the history screen.
                startActivity(new Intent(ScannActivity.this, HistoryActivity.class).putExtra("back_history", 0));
                break;
            case R.id.rl_favourite:
                startActivity(new Intent(ScannActivity.this, FavouriteActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns silently on other requests, on cancel, or when no image URI came back.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Stays null if opening or decoding fails; the check below turns that into an empty
        // result.
        Bitmap bitmap = null;
        try {
            InputStream stream = getContentResolver().openInputStream(data.getData());
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty array takes the same path as a picture without codes, so a failed decode also
        // shows the toast.
        SparseArray<Barcode> qrcodes = bitmap == null ? new SparseArray<Barcode>()
                : new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.ALL_FORMATS).build().detect(new Frame.Builder().setBitmap(bitmap).build());
        if (qrcodes.size() == 0) {
            Toast.makeText(this, R.string.no_qr_code_found, Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole picture is stored at PNG quality 100, not just the code area.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Saved under MyPref.tem_image before the next screen starts, so that screen can read it.
        new MyPref(getApplicationContext()).setPref(MyPref.tem_image, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
        // Only the first detected barcode is used when the picture holds several.
        startActivity(GalleryDetails(qrcodes.valueAt(0)));
    }

    /**
     * The extras that the camera scan gives each type, with the gallery theme.
     */
    private Intent GalleryDetails(Barcode code) {
        // The marker extra gives the details screen its gallery style. The scan time is formatted
        // as local time, year-month-day then 24-hour hours:minutes:seconds.
        Intent intent = new Intent(ScannActivity.this, QRDetailsActivity.class)
                .putExtra("gellery_theme_style", "gellery_theme_style")
                .putExtra("barcode_dt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        // Each branch sets its own pos: phone 3, email 1, URL 7 or 11, calendar 10, contact 0, SMS
        // 5, geo 9, Wi-Fi 8, and anything else 6 as plain text.
        switch (code.valueFormat) {
            case Barcode.PHONE:
                StoreAllgetDataValuesConstant.phone_number = code.displayValue;
                return intent.putExtra("geo_alldata", code.displayValue).putExtra("pos", 3);
            case Barcode.EMAIL:
                StoreAllgetDataValuesConstant.intentData = code.rawValue.replaceFirst("^mailto:", "");
                StoreAllgetDataValuesConstant.subject = code.email.subject;
                StoreAllgetDataValuesConstant.message = code.email.body;
                return intent.putExtra("email_address", StoreAllgetDataValuesConstant.intentData).putExtra("eml_subject", code.email.subject)
                        .putExtra("eml_message", code.email.body).putExtra("pos", 1);
            case Barcode.URL:
                StoreAllgetDataValuesConstant.base_url = code.displayValue;
                return intent.putExtra("geo_alldata", code.displayValue)
                        .putExtra("pos", code.displayValue.startsWith("http://") || code.displayValue.startsWith("www.") ? 7 : 11);
            case Barcode.CALENDAR_EVENT:
                StoreAllgetDataValuesConstant.event_location = code.calendarEvent.location;
                StoreAllgetDataValuesConstant.event_discription = code.calendarEvent.description;
                StoreAllgetDataValuesConstant.event_end = code.calendarEvent.end;
                StoreAllgetDataValuesConstant.event_start = code.calendarEvent.start;
                StoreAllgetDataValuesConstant.event_status = code.calendarEvent.status;
                StoreAllgetDataValuesConstant.event_summarize = code.calendarEvent.summary;
                return intent.putExtra("eventLocation", code.calendarEvent.location).putExtra("event_end", code.calendarEvent.end)
                        .putExtra("event_start", code.calendarEvent.start).putExtra("event_discription", code.calendarEvent.description)
                        .putExtra("event_status", code.calendarEvent.status).putExtra("event_summarize", code.calendarEvent.summary).putExtra("pos", 10);
            case Barcode.CONTACT_INFO:
                // Drops a leading "MECARD:N:" and then every semicolon, so "MECARD:N:A;B;;"
                // becomes "AB".
                StoreAllgetDataValuesConstant.cont_name = code.rawValue.replaceFirst("^MECARD:N:", "").replace(";", "");
                return intent.putExtra("confo_name", StoreAllgetDataValuesConstant.cont_name).putExtra("pos", 0);
            case Barcode.SMS:
                StoreAllgetDataValuesConstant.sms_number = code.sms.phoneNumber;
                StoreAllgetDataValuesConstant.sms_body = code.sms.message;
                StoreAllgetDataValuesConstant.sms_getalldata = code.displayValue;
                return intent.putExtra("sms_number", code.sms.phoneNumber).putExtra("sms_body", code.sms.message)
                        .putExtra("geo_alldata", code.displayValue).putExtra("pos", 5);
            case Barcode.GEO:
                StoreAllgetDataValuesConstant.geo_lat = code.geoPoint.lat;
                StoreAllgetDataValuesConstant.geo_long = code.geoPoint.lng;
                StoreAllgetDataValuesConstant.geo_alldata = code.displayValue;
                return intent.putExtra("geo_lat", code.geoPoint.lat).putExtra("geo_long", code.geoPoint.lng)
                        .putExtra("geo_alldata", code.displayValue).putExtra("pos", 9);
            case Barcode.WIFI:
                StoreAllgetDataValuesConstant.wifi_password = code.wifi.password;
                StoreAllgetDataValuesConstant.wifi_ssid = code.wifi.ssid;
                return intent.putExtra("txt_passname", code.wifi.password).putExtra("txt_ssid", code.wifi.ssid).putExtra("pos", 8);
            // Covers plain text and every format without a case above.
            default:
                StoreAllgetDataValuesConstant.text_data = code.displayValue;
                return intent.putExtra("txt_data", code.displayValue).putExtra("pos", 6);
        }
    }
}
