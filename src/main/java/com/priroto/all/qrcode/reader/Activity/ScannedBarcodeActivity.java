/*
 * Scans barcodes from the camera preview with a Mobile Vision BarcodeDetector that a CameraSource
 * feeds and draws on a SurfaceView, then opens QRDetailsActivity with the decoded fields. onResume
 * rebuilds the detector, the camera source, the surface callback and the processor, and onPause
 * releases the camera source, so those two calls must stay paired. For a barcode of a handled
 * format, the processor picks a numeric pos, re-encodes the displayed value as a ZXing QR bitmap,
 * and stores it in MyPref as Base64 under tem_image. It also copies the fields into static holders
 * in StoreAllgetDataValuesConstant and starts the detail screen with the same values as Intent
 * extras. The flash button reaches the framework Camera through reflection on the CameraSource,
 * and onResume also reads FastSave flags to decide whether to load an interstitial ad.
 */
package com.priroto.all.qrcode.reader.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.priroto.all.qrcode.reader.Extrasclass.StoreAllgetDataValuesConstant;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.ShareprefranceClass.MyPref;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/*scanner bar code stylish*/
public class ScannedBarcodeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag for the per-format Log.i calls in receiveDetections.
     */
    private static final String TAG = "API123";
    /**
     * The request code passed to requestPermissions in surfaceCreated; onRequestPermissionsResult
     * only acts when the same value comes back.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    TextView txtBarcodeValue;
    SurfaceView surfaceView;
    /**
     * Both objects are built again on each resume by initialiseDetectorsAndSources, because
     * onPause releases the camera source.
     */
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    /**
     * Kept so the next resume can remove the old callback, and so onRequestPermissionsResult can
     * run surfaceCreated by hand once the permission is granted.
     */
    private SurfaceHolder.Callback surfaceCallback;
    private AppCompatImageView app_img_flashlight;
    /**
     * Read again from cameraSource on each flash press, so it always refers to the camera of the
     * current source or is null.
     */
    private Camera camera;
    /**
     * True while the torch is on. It flips only after setParameters has succeeded.
     */
    boolean flashmode = false;
    /**
     * Holds the barcode the detection loop is working on. After a frame is processed it holds the
     * last barcode of that frame.
     */
    public static Barcode code;
    /**
     * Written only by the DRIVER_LICENSE case.
     */
    String intentData = "";
    String formattedDate;
    public Bitmap bitmapPicture;
    /**
     * Pixel value that encodeAsBitmap writes for unset modules. setPixels reads it as a packed
     * ARGB colour.
     */
    public static final int WHITE = 2012411639;
    public static final int BLACK = Color.BLACK;
    /**
     * Requested size of the encoded QR matrix. encodeAsBitmap sizes the bitmap from the matrix it
     * gets back, not from these constants.
     */
    public static final int WIDTH = 400;
    public static final int HEIGHT = 400;
    /**
     * Set by each handled format and sent as the "pos" extra: CONTACT_INFO 0, EMAIL 1, PHONE 3,
     * SMS 5, TEXT 6, URL 7 or 11, WIFI 8, GEO 9, CALENDAR_EVENT 10, DRIVER_LICENSE 11. It is
     * static, so it keeps the last value between scans.
     */
    public static int pos;
    /**
     * Created in onCreate, before any detection can arrive, because each handled format writes the
     * QR image through it.
     */
    MyPref pref;
    public final int CUSTOMIZED_REQUEST_CODE = 0x0000ffff;
    /**
     * Assigned in onResume before AdMobConsent, which passes it to DoConsentProcess.
     */
    Activity scan_barcode_activity = null;
    /**
     * Built by LoadAd only on the consent paths that load an ad. Otherwise it stays null.
     */
    private InterstitialAd mInterstitialAd;
    AdRequest interstitial_adRequest;
    public ImageView iv_back_camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No camera work is done here. The detector and camera source are built in onResume, which
        // runs after this.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_barcode);
        ConstantMethod.BottomNavigationColor(ScannedBarcodeActivity.this);

        // Uses the application context, so the preference store is not tied to this activity.
        pref = new MyPref(getApplicationContext());
        Calendar calendar = Calendar.getInstance();
        // The timestamp is taken again for each scan in receiveDetections.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formattedDate = sdf.format(calendar.getTime());
        // Must run before the listener below, because initViews is what assigns
        // app_img_flashlight.
        initViews();
        app_img_flashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flashOnButton();
            }
        });
    }

    /**
     * Finds the views that later steps use. surfaceView must be set before onResume, because
     * initialiseDetectorsAndSources attaches its callback to it.
     */
    private void initViews() {
        txtBarcodeValue = findViewById(R.id.txtBarcodeValue);
        surfaceView = findViewById(R.id.surfaceView);
        app_img_flashlight = findViewById(R.id.app_img_flashlight);
        /*Back button click returns to the scan screen*/
        iv_back_camera = findViewById(R.id.iv_back_camera);
        // A click on the back button goes through onClick to onBackPressed, so both ways out of
        // the screen behave the same.
        iv_back_camera.setOnClickListener(this);
    }

    /**
     * Builds a fresh detector and camera source on each resume. The source asks for a 1920x1080
     * preview with autofocus and passes each frame to the detector, whose processor below turns
     * detections into a detail screen.
     */
    private void initialiseDetectorsAndSources() {
        // ALL_FORMATS lets any barcode type reach receiveDetections. Formats without a case of
        // their own fall through to default.
        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();
        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build();
        // The callback of the previous resume is replaced, not kept beside the new one.
        surfaceView.getHolder().removeCallback(surfaceCallback);
        // The new callback is stored in surfaceCallback in the same expression that registers it,
        // so the field and the holder always refer to the same instance.
        surfaceView.getHolder().addCallback(surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Runs when the surface first exists, including after a return from another
                // screen, which is when the camera of the new source is started.
                try {
                    // The camera can only start after the permission is granted. Otherwise the
                    // permission is requested, and onRequestPermissionsResult starts it.
                    if (ActivityCompat.checkSelfPermission(ScannedBarcodeActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // start needs the holder's surface to exist, which is why it runs in this
                        // callback and not in onResume.
                        cameraSource.start(surfaceView.getHolder());
                        Log.d("surface==>", surfaceView.getHolder() + "");
                    } else {
                        ActivityCompat.requestPermissions(ScannedBarcodeActivity.this, new
                                String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    }
                } catch (IOException e) {
                    // If start fails, the failure is only printed and the preview stays empty
                    // until the surface is created again.
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Stops the preview when the surface goes away. onPause separately releases the
                // whole source.
                cameraSource.stop();
            }
        });
        // Mobile Vision calls this processor with the barcodes found in each frame.
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            // Set once a detail screen is opened, so the frames that follow until this screen
            // pauses open no more. onResume builds a new processor.
            boolean opened;

            @Override
            public void release() {
                // Called when the detector lets go of its processor. It only shows a toast.
                Toast.makeText(getApplicationContext(), "To prevent memory leaks barcode scanner has been stopped", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Frames with no barcodes are ignored, as is every frame after a detail screen has
                // opened.
                final SparseArray<Barcode> qrcodes = detections.getDetectedItems();
                if (qrcodes.size() != 0 && !opened) {
                    // Each scan carries the time it was made.
                    formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                    // Each barcode in the frame runs through the format switch in turn, and code
                    // and pos are overwritten on each pass.
                    for (int i = 0; i < qrcodes.size(); i++) {
                        code = qrcodes.valueAt(i);
                        Bitmap bitmap = null;
                        // valueFormat is the content type the detector parsed, such as PHONE or
                        // URL, not the symbology.
                        switch (qrcodes.valueAt(i).valueFormat) {
                            // The phone number's display value becomes both the QR image and the
                            // "geo_alldata" extra.
                            case Barcode.PHONE:
                                pos = 3;
                                String phone_number = code.displayValue;
                                try {
                                    bitmap = encodeAsBitmap(phone_number);
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                                // The image travels through MyPref under tem_image, not through
                                // the Intent. The same key is overwritten by every handled format.
                                pref.setPref(MyPref.tem_image, encodeTobase64(bitmap));
                                StoreAllgetDataValuesConstant.phone_number = qrcodes.valueAt(i).displayValue;
                                startActivity(new Intent(ScannedBarcodeActivity.this, QRDetailsActivity.class).putExtra("geo_alldata",
                                        StoreAllgetDataValuesConstant.phone_number).putExtra("camerascan_style_theme", "scan_style").putExtra("barcode_dt",
                                        formattedDate).putExtra("pos", pos));
                                // code.phone is the structured phone field the detector filled for
                                // this format.
                                Log.i(TAG, code.phone.number);
                                break;
                            // The address comes from the raw value. The subject and body come from
                            // the detector's parsed email fields.
                            case Barcode.EMAIL:
                                Log.i(TAG, code.displayValue);
                                pos = 1;
                                String get_email_url = code.displayValue;
                                try {
                                    bitmap = encodeAsBitmap(get_email_url);
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                                pref.setPref(MyPref.tem_image, encodeTobase64(bitmap));
                                StoreAllgetDataValuesConstant.intentData = qrcodes.valueAt(i).rawValue.replaceFirst("^mailto:", "");
                                StoreAllgetDataValuesConstant.subject = qrcodes.valueAt(i).email.subject;
                                StoreAllgetDataValuesConstant.message = qrcodes.valueAt(i).email.body;
                                startActivity(new Intent(ScannedBarcodeActivity.this, QRDetailsActivity.class).
                                        putExtra("email_address", StoreAllgetDataValuesConstant.intentData).putExtra("camerascan_style_theme", "scan_style").
                                        putExtra("barcode_dt", formattedDate).putExtra("eml_subject", StoreAllgetDataValuesConstant.subject).putExtra("eml_message", StoreAllgetDataValuesConstant.message).
                                        putExtra("pos", pos));
                                break;
                            case Barcode.URL:
                                Log.i(TAG, "url: " + code.displayValue);
                                String supportUrl = code.displayValue;
                                if (supportUrl.startsWith("http://")) {
                                    pos = 7;
                                } else if (supportUrl.startsWith("www.")) {
                                    pos = 7;
                                } else {
                                    pos = 11;
                                }
                                try {
                                    bitmap = encodeAsBitmap(code.displayValue);
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                                pref.setPref(MyPref.tem_image, encodeTobase64(bitmap));
                                StoreAllgetDataValuesConstant.base_url = qrcodes.valueAt(i).displayValue;
                                startActivity(new Intent(ScannedBarcodeActivity.this, QRDetailsActivity.class).putExtra("barcode_dt", formattedDate).putExtra("camerascan_style_theme", "scan_style").putExtra("geo_alldata",
                                        StoreAllgetDataValuesConstant.base_url).putExtra("pos", pos));
                                break;
                            // Each field of the parsed calendar event goes both to the static
                            // holders and to its own extra.
                            case Barcode.CALENDAR_EVENT:
                                pos = 10;
                                String eventDT = code.displayValue;
                                try {
                                    bitmap = encodeAsBitmap(eventDT);
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                                pref.setPref(MyPref.tem_image, encodeTobase64(bitmap));
                                StoreAllgetDataValuesConstant.event_location = qrcodes.valueAt(i).calendarEvent.location;
                                StoreAllgetDataValuesConstant.event_discription = qrcodes.valueAt(i).calendarEvent.description;
                                StoreAllgetDataValuesConstant.event_end = qrcodes.valueAt(i).calendarEvent.end;
                                StoreAllgetDataValuesConstant.event_start = qrcodes.valueAt(i).calendarEvent.start;
                                StoreAllgetDataValuesConstant.event_status = qrcodes.valueAt(i).calendarEvent.status;
                                StoreAllgetDataValuesConstant.event_summarize = qrcodes.valueAt(i).calendarEvent.summary;
                                startActivity(new Intent(ScannedBarcodeActivity.this, QRDetailsActivity.class).
                                        putExtra("eventLocation", StoreAllgetDataValuesConstant.event_location).
                                        putExtra("event_end", StoreAllgetDataValuesConstant.event_end).
                                        putExtra("event_start", StoreAllgetDataValuesConstant.event_start).putExtra("camerascan_style_theme", "scan_style").
                                        putExtra("event_discription", StoreAllgetDataValuesConstant.event_discription).
                                                putExtra("barcode_dt", formattedDate).
                                                putExtra("event_status", StoreAllgetDataValuesConstant.event_status).
                                                putExtra("event_summarize", StoreAllgetDataValuesConstant.event_summarize).
                                                putExtra("pos", pos));
                                Log.i(TAG, code.calendarEvent.description + "");
                                break;
                            // This case wraps all of its work, including the screen launch, in one
                            // catch of any Exception. A failure at any step skips the screen,
                            // leaves bitmap set or null as it was, and goes on to the next
                            // barcode.
                            case Barcode.CONTACT_INFO:
                                Log.i(TAG, code.contactInfo.title + "");
                                Log.d("hello_contact", code.contactInfo.title + "");
                                pos = 0;
                                String contact_data = code.displayValue;
                                try {
                                    bitmap = encodeAsBitmap(contact_data);
                                    pref.setPref(MyPref.tem_image, encodeTobase64(bitmap));
                                    // Removes a leading "MECARD:N:" and every semicolon. For
                                    // example, "MECARD:N:Doe,John;;" gives "Doe,John".
                                    StoreAllgetDataValuesConstant.cont_name = code.rawValue.replaceFirst("^MECARD:N:", "").replace(";", "");
                                    startActivity(new Intent(ScannedBarcodeActivity.this,
                                            QRDetailsActivity.class).putExtra("confo_name", StoreAllgetDataValuesConstant.cont_name).putExtra("barcode_dt", formattedDate)
                                            .putExtra("camerascan_style_theme", "scan_style")
                                            .putExtra("pos", pos));
                                    Log.e(TAG, "receiveDetections: contact_number" + StoreAllgetDataValuesConstant.cont_phone);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            // The number and message come from the parsed SMS field. The full
                            // display value goes out as "geo_alldata".
                            case Barcode.SMS:
                                Log.i(TAG, code.sms.message + "");
                                pos = 5;
                                Log.d("hello_sms", code.sms.message + "");
                                String sms_alldata = code.displayValue;
                                try {
                                    bitmap = encodeAsBitmap(sms_alldata);
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                                pref.setPref(MyPref.tem_image, encodeTobase64(bitmap));
                                StoreAllgetDataValuesConstant.sms_number = code.sms.phoneNumber;
                                StoreAllgetDataValuesConstant.sms_body = code.sms.message;
                                StoreAllgetDataValuesConstant.sms_getalldata = qrcodes.valueAt(i).displayValue;
                                startActivity(new Intent(ScannedBarcodeActivity.this, QRDetailsActivity.class).
                                        putExtra("sms_number", StoreAllgetDataValuesConstant.sms_number).
                                        putExtra("camerascan_style_theme", "scan_style").
                                        putExtra("barcode_dt", formattedDate).
                                        putExtra("sms_body", StoreAllgetDataValuesConstant.sms_body).
                                        putExtra("geo_alldata", StoreAllgetDataValuesConstant.sms_getalldata).putExtra("pos", pos));
                                break;
                            // Plain text goes out unchanged under "txt_data".
                            case Barcode.TEXT:
                                pos = 6;
                                Log.i(TAG, code.displayValue);
                                String get_text_msg = code.displayValue;
                                try {
                                    bitmap = encodeAsBitmap(get_text_msg);
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                                pref.setPref(MyPref.tem_image, encodeTobase64(bitmap));
                                StoreAllgetDataValuesConstant.text_data = qrcodes.valueAt(i).displayValue;
                                startActivity(new Intent(ScannedBarcodeActivity.this, QRDetailsActivity.class).
                                        putExtra("txt_data", StoreAllgetDataValuesConstant.text_data).
                                        putExtra("camerascan_style_theme", "scan_style").
                                        putExtra("barcode_dt", formattedDate).putExtra("pos", pos));
                                break;
                            // The latitude and longitude are sent as separate double extras,
                            // alongside the display value.
                            case Barcode.GEO:
                                pos = 9;
                                String location_map = code.displayValue;
                                try {
                                    bitmap = encodeAsBitmap(location_map);
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                                pref.setPref(MyPref.tem_image, encodeTobase64(bitmap));
                                Log.i(TAG, code.geoPoint.lat + ":" + code.geoPoint.lng);
                                StoreAllgetDataValuesConstant.geo_lat = qrcodes.valueAt(i).geoPoint.lat;
                                StoreAllgetDataValuesConstant.geo_long = qrcodes.valueAt(i).geoPoint.lng;
                                StoreAllgetDataValuesConstant.geo_alldata = qrcodes.valueAt(i).displayValue;
                                startActivity(new Intent(ScannedBarcodeActivity.this, QRDetailsActivity.class).
                                        putExtra("geo_lat", StoreAllgetDataValuesConstant.geo_lat).
                                        putExtra("barcode_dt", formattedDate).putExtra("camerascan_style_theme", "scan_style").putExtra("geo_long", StoreAllgetDataValuesConstant.geo_long).
                                        putExtra("geo_alldata", StoreAllgetDataValuesConstant.geo_alldata).putExtra("pos", pos));
                                break;
                            // The password and SSID come from the parsed Wi-Fi field. The full
                            // display value is used only for the QR image.
                            case Barcode.WIFI:
                                pos = 8;
                                String get_wifi = code.displayValue;
                                try {
                                    bitmap = encodeAsBitmap(get_wifi);
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                                pref.setPref(MyPref.tem_image, encodeTobase64(bitmap));
                                StoreAllgetDataValuesConstant.wifi_password = qrcodes.valueAt(i).wifi.password;
                                StoreAllgetDataValuesConstant.wifi_ssid = qrcodes.valueAt(i).wifi.ssid;
                                startActivity(new Intent(ScannedBarcodeActivity.this, QRDetailsActivity.class).
                                        putExtra("txt_passname", StoreAllgetDataValuesConstant.wifi_password).
                                        putExtra("camerascan_style_theme", "scan_style").
                                        putExtra("barcode_dt", formattedDate).
                                        putExtra("txt_ssid", StoreAllgetDataValuesConstant.wifi_ssid).putExtra("pos", pos));
                                Log.i(TAG, code.wifi.ssid);
                                break;
                            // No bitmap is made and no screen is started here, so opened stays
                            // false and later frames keep reaching the switch.
                            case Barcode.DRIVER_LICENSE:
                                pos = 11;
                                intentData = qrcodes.valueAt(i).displayValue;
                                Log.i(TAG, code.driverLicense.licenseNumber);
                                break;
                            default:
                                // Unhandled formats are only logged. Nothing is stored and no
                                // screen opens.
                                Log.i(TAG, code.rawValue);
                                break;
                        }
                        // Only the cases that open a detail screen make a bitmap.
                        if (bitmap != null) {
                            // Set only after a case has produced an image. Because opened is
                            // tested before the loop, it affects later frames, not the barcodes
                            // left in this one.
                            opened = true;
                        }
                    }
                }
            }
        });
    }


    /**
     * The surface already exists once the permission is granted, so surfaceCreated doesn't come
     * again by itself. It is run once this screen has resumed with its new camera source.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, because the request asks for the camera permission
        // alone.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the user denies, nothing starts now. surfaceCreated asks again the next time the
        // surface is created.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            surfaceView.post(new Runnable() {
                @Override
                public void run() {
                    surfaceCallback.surfaceCreated(surfaceView.getHolder());
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera while another screen, such as the detail screen, is showing. onResume
        // builds a new source, so nothing here may be reused after this.
        cameraSource.release();
    }

    /**
     * Switches the torch on the current camera. Before the camera source has started, getCamera
     * finds no camera and the press does nothing.
     */
    private void flashOnButton() {

        camera = getCamera(cameraSource);
        if (camera != null) {
            try {
                Camera.Parameters param = camera.getParameters();
                // When flashmode is false the torch is requested. When it is true the flash is
                // turned off.
                param.setFlashMode(!flashmode ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(param);
                flashmode = !flashmode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a short toast in this activity's context.
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /* Reads the private Camera instance out of the CameraSource via reflection */
    private static Camera getCamera(CameraSource cameraSource) {
        // Finds the first declared field of type Camera in CameraSource and reads it from this
        // instance. If that field is null or can't be read, the method returns null and looks at
        // no other field.
        Field[] declaredFields = CameraSource.class.getDeclaredFields();

        for (Field field : declaredFields) {
            if (field.getType() == Camera.class) {
                // The field is private to CameraSource, so access must be opened before get can
                // read it.
                field.setAccessible(true);
                try {
                    Camera camera = (Camera) field.get(cameraSource);
                    if (camera != null) {
                        return camera;
                    }

                    return null;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Reached only when get threw. The loop stops and the method falls through to
                // return null.
                break;

            }
        }

        return null;

    }

    /**
     * Encodes the bitmap as a Base64 PNG string.
     */
    public String encodeTobase64(Bitmap image) {
        // Compresses the bitmap to PNG, which ignores the quality argument, and Base64-encodes the
        // bytes. With DEFAULT flags the output contains line breaks. The whole string is also
        // written to the log.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    /**
     * Draws str as a QR code at least WIDTH by HEIGHT. An IllegalArgumentException from the writer
     * gives null, while a WriterException goes back to the caller.
     */
    Bitmap encodeAsBitmap(String str) throws WriterException {
        BitMatrix result;
        try {
            // The last argument passes no encode hints, so ZXing's default settings apply.
            result = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, WIDTH, HEIGHT, null
            );
        } catch (IllegalArgumentException iae) {
            return null;
        }
        // The matrix can come back larger than requested, so the bitmap is sized from the result.
        int w = result.getWidth();
        int h = result.getHeight();
        // Pixels are stored row by row. With w = 400, module (5, 2) goes to index 2 * 400 + 5 =
        // 805.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        // ARGB_8888 keeps the full 32-bit pixel values that setPixels writes.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    @Override
    public void onBackPressed() {

        // Opens ScannActivity and finishes this screen, rather than leaving by the default back
        // behaviour.
        startActivity(new Intent(ScannedBarcodeActivity.this, ScannActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {

        // Only the back-camera button is routed here, by initViews.
        if (view.getId() == R.id.iv_back_camera) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // super.onResume and both setup calls share one try block. If AdMobConsent throws,
        // initialiseDetectorsAndSources is skipped and the camera source from the last pause stays
        // released.
        try {
            super.onResume();
            // Set first, because AdMobConsent may pass it to DoConsentProcess.
            scan_barcode_activity = ScannedBarcodeActivity.this;
            AdMobConsent();
            initialiseDetectorsAndSources();

        } catch (Exception e) {

            e.toString();
        }
    }

    /**
     * Loads an ad only when REMOVE_ADS is false, the device is online and
     * GOOGLE_PLAY_STORE_USERS_ONLY is true. For an EEA_USER, ADS_CONSENT_SET must also be true. An
     * EEA user without consent goes to DoConsentProcess. Every other path calls Hide_Ad_Layout.
     */
    private void AdMobConsent() {
        if (!(FastSave.getInstance().getBoolean("REMOVE_ADS", false))) {

            if (ConstantMethod.isOnline(ScannedBarcodeActivity.this)) {

                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {

                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {

                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {

                        ConstantMethod.DoConsentProcess(ScannedBarcodeActivity.this, scan_barcode_activity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }
            } else {
                Hide_Ad_Layout();
            }
        } else {
            Hide_Ad_Layout();
        }
    }

    /**
     * Builds an interstitial request and starts loading it. When SHOW_NON_PERSONALIZE_ADS is set,
     * the request carries the AdMob "npa" = "1" extra, which asks for non-personalised ads.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {

                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            mInterstitialAd = new InterstitialAd(ScannedBarcodeActivity.this);
            mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
            mInterstitialAd.loadAd(interstitial_adRequest);
            // After the ad is closed the flow goes on to NextScreen. Load success and failure
            // trigger nothing here.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    NextScreen();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the ad if it has loaded. Otherwise it goes straight to NextScreen, so either path ends
     * in NextScreen, directly or after the ad closes.
     */
    private void ShowInterstitialAd() {

        if (mInterstitialAd != null) {

            if (mInterstitialAd.isLoaded()) {

                mInterstitialAd.show();

            } else {
                NextScreen();
            }

        } else {
            NextScreen();
        }
    }

    private void Hide_Ad_Layout() {

    }

    public void NextScreen() {
    }
}
