/*
 * Shows one decoded QR result, whose type is chosen by the integer "pos" extra, and lets the user
 * act on it, favourite it, share it, copy it or delete it. onCreate applies the theme, copies the
 * intent extras into mostly static fields, and decodes the saved base64 image from preferences.
 * For each type it handles, it inserts one history row into SqliteHarlper and picks the text to
 * show. onClick then dispatches on the view id and on pos to the action methods, which read those
 * same static fields and the static context, so they rely on onCreate having run first. onResume
 * re-evaluates the FastSave ad flags each time the screen returns, and either loads a banner or
 * hides its container.
 */
package com.priroto.all.qrcode.reader.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.priroto.all.qrcode.reader.Extrasclass.ClipboardClassmathod;
import com.priroto.all.qrcode.reader.Extrasclass.ShareQrCodeData;
import com.priroto.all.qrcode.reader.Extrasclass.StoreAllgetDataValuesConstant;
import com.priroto.all.qrcode.reader.Modules.QRFeovrite;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.ShareprefranceClass.MyPref;
import com.priroto.all.qrcode.reader.SqliteDatabases.SqliteHarlper;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Registers itself in onCreate as the click listener for the back, delete, share, copy, favourite
 * and send views, so every tap on them goes through the single onClick switch below.
 */
public class QRDetailsActivity extends AppCompatActivity  implements View.OnClickListener{
    /**
     * Set from the "txt_url" extra; when that extra is present it replaces the shown text.
     */
    public String txt_url;
    /**
     * Holds whatever getonlyid_item returns, fetched again on every favourite tap.
     */
    public String qrhistory_id;
    /**
     * Created in onCreate before any branch needs it; used for the history insert, favourite
     * toggling and deletion.
     */
    public SqliteHarlper sqliteHarlper;
    private RelativeLayout appcomp_btn_favorite, appcom_rel_senelse;
    private AppCompatTextView app_favorite_btn;
    private AppCompatImageView qr_scanning_image_display, appcom_iv_backbtn, appcomp_delete,
             appcomp_share, appcomp_copy_content;
    private AppCompatTextView appcomp_btn_send_else;
    /**
     * get_ssid comes from the "txt_ssid" extra, while get_password is read only in the SSID
     * display branch of onCreate. wifion falls back to get_password when the SSID text has no ':'.
     */
    public static String get_password, get_ssid;
    /**
     * Text finally chosen for display; sendEmail (pos 1) and findtextmeaing (pos 6) receive it as
     * their input.
     */
    public static String shown_content;
    public static String eml_subject, eml_message, eml_emailto;
    /**
     * Passed straight to sendSMS for pos 5.
     */
    public static String sms_number, sms_body;
    /**
     * Default to 0 when the "geo_lat" and "geo_long" extras are absent; findgeolocation uses them
     * as given.
     */
    public static double geo_lat, geo_long;
    /**
     * The "geo_alldata" extra; depending on pos it serves as the phone text, the website link or
     * the app link.
     */
    public static String geoalldata;
    public static AppCompatTextView app_tv_content, app_tv_time;
    /**
     * Filled only by the pos 0 branch of onCreate and read by Contactinfo.
     */
    public static String str_name, str_telpho, str_email, str_address;
    /**
     * Type label and content that FavouriteQrCodedata stores with a favourite; both are assigned
     * per pos in onCreate.
     */
    public static String all_content_fevorite_type, all_content_store;
    /**
     * Decoded from store_barimage; it is both displayed and handed to ShareQrCodeData.
     */
    public static Bitmap tem_bitmap;
    private RelativeLayout rl_toolbar;
    /**
     * Type selector that drives the history insert, the send button label and action, and the
     * share and copy branches. A missing "pos" extra reads as 0, the contact type.
     */
    public static int pos;
    private String time_ago;
    /**
     * Assigned in onCreate; the static action methods start activities and show toasts through it,
     * so they work only after onCreate has set it.
     */
    public static Context context;
    /**
     * Preference store from which onCreate reads the base64 image under MyPref.tem_image.
     */
    MyPref pref;
    /**
     * Theme extras; whichever one is non-null and matches its own text decides the colour set in
     * onCreate.
     */
    private String gallery_style_theme, camera_scan_style;
    /**
     * store_barimage is the base64 image string saved with history and favourite rows.
     * str_time_store is the "barcode_dt" extra, used as a favourite's time.
     */
    public static String store_barimage, str_time_store;

    /**
     * Replaced with Selectefavoritedata's list on every favourite toggle.
     */
    private static ArrayList<QRFeovrite> qr_favorite;
    /**
     * Set to true only when a favourite matches, and reset to false within the same tap, so every
     * toggle starts from false.
     */
    boolean check_value = false;
    public static String TAG = "QRDetailsActivity";
    /**
     * Built in LoadAd, either with or without the non-personalised extras.
     */
    AdRequest banner_adRequest;

    /**
     * Banner container; both Hide_Ad_Layout and LoadAd look it up again before using it.
     */
    RelativeLayout rel_ad_layout;



    /**
     * Order matters here: the views, pref and SqliteHarlper are bound first, then the theme is
     * applied, then the extras are copied, the image is decoded, one history row is written for
     * pos, and finally the display text is chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrdetails);

        // Gallery navigation colour goes on first; the scan style branch below replaces it when it
        // applies.
        ConstantMethod.GelleryStylethemeNavigationColor(QRDetailsActivity.this);


        qr_favorite=new ArrayList<>();
        qr_scanning_image_display = findViewById(R.id.img_scanfromgallery);
        app_tv_content = findViewById(R.id.tv_scanning_content_display);
        app_tv_time = findViewById(R.id.tv_scanning_create_time);
        appcom_iv_backbtn = findViewById(R.id.iv_backbtn);
        appcomp_delete = findViewById(R.id.img_delete);
        appcomp_share = findViewById(R.id.img_shre);
        appcomp_copy_content = findViewById(R.id.img_copy);
        rl_toolbar = findViewById(R.id.rl_toolbar);
        appcomp_btn_favorite = findViewById(R.id.rel_send_favroite);
        appcom_rel_senelse = findViewById(R.id.rel_send);
        appcomp_btn_send_else = findViewById(R.id.app_send_btn);
        app_favorite_btn = findViewById(R.id.app_favorite_btn);
        pref = new MyPref(getApplicationContext());

        sqliteHarlper = new SqliteHarlper(this);
        appcom_iv_backbtn.setOnClickListener(this);

        appcomp_delete.setOnClickListener(this);
        appcomp_share.setOnClickListener(this);
        appcomp_copy_content.setOnClickListener(this);
        appcomp_btn_favorite.setOnClickListener(this);
        appcomp_btn_send_else.setOnClickListener(this);

        context = QRDetailsActivity.this;
        gallery_style_theme = getIntent().getStringExtra("gellery_theme_style");
        camera_scan_style = getIntent().getStringExtra("camerascan_style_theme");
        // Gallery colours are set unconditionally, so a launch without either theme extra keeps
        // the gallery look.
        rl_toolbar.setBackgroundResource(R.color.gallery_qrcode_color_theme);
        appcomp_btn_favorite.getBackground().setColorFilter(getResources().getColor(R.color.gallery_qrcode_color_theme), PorterDuff.Mode.SRC_ATOP);
        appcom_rel_senelse.getBackground().setColorFilter(getResources().getColor(R.color.gallery_qrcode_color_theme), PorterDuff.Mode.SRC_ATOP);

        // The gallery extra is tested first, so if both theme extras are sent, gallery styling
        // wins.
        if (gallery_style_theme != null && gallery_style_theme.equalsIgnoreCase("gellery_theme_style")) {
            ConstantMethod.GelleryStylethemeNavigationColor(QRDetailsActivity.this);
            appcomp_delete.setBackgroundResource(R.drawable.delete_share_gallery_style);
            appcomp_share.setBackgroundResource(R.drawable.delete_share_gallery_style);
            appcomp_copy_content.setBackgroundResource(R.drawable.delete_share_gallery_style);
            rl_toolbar.setBackgroundResource(R.color.gallery_qrcode_color_theme);
            appcomp_btn_favorite.getBackground().setColorFilter(getResources().getColor(R.color.gallery_qrcode_color_theme), PorterDuff.Mode.SRC_ATOP);
            appcom_rel_senelse.getBackground().setColorFilter(getResources().getColor(R.color.gallery_qrcode_color_theme), PorterDuff.Mode.SRC_ATOP);

        }else if (camera_scan_style != null && camera_scan_style.equalsIgnoreCase("scan_style")){
            // Scan style swaps the navigation colour and uses colorPrimary for the toolbar and
            // both button backgrounds.
            ConstantMethod.BottomNavigationColor(QRDetailsActivity.this);
            appcomp_delete.setBackgroundResource(R.drawable.delete_share_scan_style);
            appcomp_share.setBackgroundResource(R.drawable.delete_share_scan_style);
            appcomp_copy_content.setBackgroundResource(R.drawable.delete_share_scan_style);
            rl_toolbar.setBackgroundResource(R.color.colorPrimary);
            appcomp_btn_favorite.getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            appcom_rel_senelse.getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }

        txt_url = getIntent().getStringExtra("txt_url");

        geoalldata = getIntent().getStringExtra("geo_alldata");
        geo_lat = getIntent().getDoubleExtra("geo_lat", 0);
        geo_long = getIntent().getDoubleExtra("geo_long", 0);
        sms_number = getIntent().getStringExtra("sms_number");
        sms_body = getIntent().getStringExtra("sms_body");
        eml_subject = getIntent().getStringExtra("eml_subject");
        eml_message = getIntent().getStringExtra("eml_message");
        eml_emailto = getIntent().getStringExtra("email_address");
        get_ssid = getIntent().getStringExtra("txt_ssid");
        str_time_store = getIntent().getStringExtra("barcode_dt");


        // Missing "pos" means 0, which runs the contact branch; that branch needs the "confo_name"
        // extra.
        pos = getIntent().getIntExtra("pos", 0);

        // The image comes from shared preferences rather than from the intent. decodeBase64 throws
        // on text that is not valid base64.
        store_barimage = pref.getPref(MyPref.tem_image, "");
        tem_bitmap = decodeBase64(store_barimage);
        qr_scanning_image_display.setImageBitmap(tem_bitmap);
        // Each handled pos value (0, 1, 3, 5, 6, 7, 8, 9, 10, 11) labels the send button and
        // inserts one history row with the current time, the type label, the image and "gallary".
        // Values 2 and 4 have no branch, so nothing is inserted for them.
        if (pos == 0) {
            appcomp_btn_send_else.setText("Contact");
            all_content_fevorite_type = "Contact";
            // The details must hold at least four ':'-separated fields, or the index reads below
            // throw and onCreate fails. Any further fields are ignored.
            String contact_details = getIntent().getStringExtra("confo_name");
            Log.e(TAG, "onCreate: contact_details "+contact_details );
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Name" + ":" + contact_details);
            Log.e(TAG, "onCreate: filter_str_appened "+stringBuilder);

            String[] tempArray;
            String delimiter = ":";
            // Worked example: "nTEL:1EMAIL:eADR:a" splits into "nTEL", "1EMAIL", "eADR" and "a";
            // the suffix checks below turn these into name "n", phone "1", email "e" and address
            // "a".
            tempArray = contact_details.split(delimiter);
            str_name = tempArray[0];
            str_telpho = tempArray[1];
            str_email = tempArray[2];
            str_address = tempArray[3];
            // When the name ends in the letters T, E, L, those three are cut off.
            if (str_name != null && str_name.length() > 0 && str_name.charAt(str_name.length() - 1) == 'L') {
                if (str_name != null && str_name.length() > 0 && str_name.charAt(str_name.length() - 2) == 'E') {
                    if (str_name != null && str_name.length() > 0 && str_name.charAt(str_name.length() - 3) == 'T') {
                        str_name = str_name.substring(0, str_name.length() - 3);
                    }
                }
            }
            // When the phone field ends in E, M, A, I, L, those five letters are cut off.
            if (str_telpho != null && str_telpho.length() > 0 && str_telpho.charAt(str_telpho.length() - 1) == 'L') {
                if (str_telpho != null && str_telpho.length() > 0 && str_telpho.charAt(str_telpho.length() - 2) == 'I') {
                    if (str_telpho != null && str_telpho.length() > 0 && str_telpho.charAt(str_telpho.length() - 3) == 'A') {
                        if (str_telpho != null && str_telpho.length() > 0 && str_telpho.charAt(str_telpho.length() - 4) == 'M') {
                            if (str_telpho != null && str_telpho.length() > 0 && str_telpho.charAt(str_telpho.length() - 5) == 'E') {
                                str_telpho = str_telpho.substring(0, str_telpho.length() - 5);
                                Log.e("stringBuilder", "" + str_telpho);
                            }
                        }
                    }
                }
            }
            // When the email field ends in A, D, R, those three letters are cut off; the address
            // field is left untouched.
            if (str_email != null && str_email.length() > 0 && str_email.charAt(str_email.length() - 1) == 'R') {
                if (str_email != null && str_email.length() > 0 && str_email.charAt(str_email.length() - 2) == 'D') {
                    if (str_email != null && str_email.length() > 0 && str_email.charAt(str_email.length() - 3) == 'A') {
                        str_email = str_email.substring(0, str_email.length() - 3);
                        Log.e("stringBuilder", "" + str_email);
                    }
                }
            }
            String stringBuilder_value = str_name + "\n" + str_email + "\n" + str_telpho + "\n" + str_address;
            Log.e("stringBuilder", "" + stringBuilder_value);

            // The screen shows "Name:" followed by the unparsed details, and that same string is
            // what goes into history.
            app_tv_content.setText(stringBuilder.toString());
            Calendar c = Calendar.getInstance();
            // Timestamp uses the device clock and the default locale, for example in the form
            // yyyy-MM-dd HH:mm:ss.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time_ago = df.format(c.getTime());
            sqliteHarlper.addContacts(time_ago, stringBuilder.toString(), "Contact", store_barimage, "gallary");

        } else if (pos == 1) {
            all_content_fevorite_type = "EMail";
            appcomp_btn_send_else.setText("EMail");

            // The raw "email_address" extra is stored; sendEmail parses it only when the user taps
            // send.
            all_content_store = getIntent().getStringExtra("email_address");
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time_ago = df.format(c.getTime());
            sqliteHarlper.addContacts(time_ago, all_content_store, "EMail", store_barimage, "gallary");

        } else if (pos == 3) {
            all_content_fevorite_type = "Phone";
            appcomp_btn_send_else.setText("Phone");
            // The phone text comes from "geo_alldata"; telephonic later splits it on ':'.
            all_content_store = getIntent().getStringExtra("geo_alldata");
            Log.d("mobilenumber==>", all_content_store);

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time_ago = df.format(c.getTime());
            sqliteHarlper.addContacts(time_ago, all_content_store, "Phone", store_barimage, "gallary");

        } else if (pos == 5) {
            all_content_fevorite_type = "SMS";
            appcomp_btn_send_else.setText("SMS");
            String str_number = getIntent().getStringExtra("sms_number");
            String str_body = getIntent().getStringExtra("sms_body");
            // Worked example: number "123" and body "hi" give "SMSTO:123:hi". An empty number with
            // body "hi" gives ":hi", and an empty body leaves just "SMSTO:123". A null extra
            // throws here.
            String sms = "";
            if (str_number.length() > 0) {
                sms = "SMSTO" + ":" + str_number;
            }
            if (str_body.length() > 0) {
                sms = sms + ":" + str_body;
            }
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time_ago = df.format(c.getTime());
            sqliteHarlper.addContacts(time_ago, sms, "SMS", store_barimage, "gallary");


        } else if (pos == 11) {
            all_content_fevorite_type = "Application";
            appcomp_btn_send_else.setText("Application");
            // For apps, "geo_alldata" holds the link that openApplication opens.
            all_content_store = getIntent().getStringExtra("geo_alldata");
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time_ago = df.format(c.getTime());
            sqliteHarlper.addContacts(time_ago, all_content_store, "Application", store_barimage, "gallary");

        } else if (pos == 6) {
            all_content_fevorite_type = "Text";
            appcomp_btn_send_else.setText("Text");
            // Plain text comes from its own "txt_data" extra.
            all_content_store = getIntent().getStringExtra("txt_data");
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time_ago = df.format(c.getTime());
            sqliteHarlper.addContacts(time_ago, all_content_store, "Text", store_barimage, "gallary");
        } else if (pos == 7) {
            all_content_fevorite_type = "Website";
            appcomp_btn_send_else.setText("Website");
            all_content_store = getIntent().getStringExtra("geo_alldata");
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time_ago = df.format(c.getTime());
            sqliteHarlper.addContacts(time_ago, all_content_store, "Website", store_barimage, "gallary");
        } else if (pos == 8) {
            all_content_fevorite_type = "WIFI";
            appcomp_btn_send_else.setText("WIFI");
            // Only the SSID text is stored; the password is not part of the history row.
            all_content_store = getIntent().getStringExtra("txt_ssid");
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time_ago = df.format(c.getTime());
            sqliteHarlper.addContacts(time_ago, all_content_store, "WIFI", store_barimage, "gallary");
        }
        else if (pos == 9) {
            all_content_fevorite_type = "Location";
            appcomp_btn_send_else.setText("Location");
            all_content_store = getIntent().getStringExtra("geo_alldata");
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time_ago = df.format(c.getTime());
            sqliteHarlper.addContacts(time_ago, all_content_store, "Location", store_barimage, "gallary");
        }
        else if (pos == 10) {
            all_content_fevorite_type = "EVENT";
            appcomp_btn_send_else.setText("EVENT");
            // The event row stores only the description; the other event fields are read from
            // StoreAllgetDataValuesConstant when the user taps send.
            all_content_store = getIntent().getStringExtra("event_discription");
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time_ago = df.format(c.getTime());
            sqliteHarlper.addContacts(time_ago, all_content_store, "EVENT", store_barimage, "gallary");

        }


        // The display blocks run in sequence, and later matches overwrite earlier ones. The order
        // of precedence is: the email, text, event or SSID block first, then geo_alldata, then
        // txt_url (or geo_alldata again), and last sms_number.
        if (getIntent().getStringExtra("email_address") != null) {
            app_tv_content.setText(getIntent().getStringExtra("email_address"));
            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));
            shown_content = getIntent().getStringExtra("email_address");
            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));
        } else if (getIntent().getStringExtra("txt_data") != null) {
            app_tv_content.setText(getIntent().getStringExtra("txt_data"));
            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));
            shown_content = getIntent().getStringExtra("txt_data");
            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));
        }else if (getIntent().getStringExtra("event_discription") != null) {
            app_tv_content.setText(getIntent().getStringExtra("event_discription"));
            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));
            shown_content = getIntent().getStringExtra("event_discription");
            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));
        }else if (getIntent().getStringExtra("txt_ssid") != null) {
            shown_content = getIntent().getStringExtra("txt_ssid");
            // This is the only place the Wi-Fi password extra is read.
            get_password = getIntent().getStringExtra("txt_passname");
            app_tv_content.setText(shown_content);
            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));

            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));


        }
        // Whenever "geo_alldata" is present, it replaces any text chosen by the blocks above.
        if (getIntent().getStringExtra("geo_alldata") != null) {
            app_tv_content.setText(geoalldata);
            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));
            shown_content = geoalldata;

        }

        // Contacts only get their time here; their content was already set in the pos 0 branch.
        if (getIntent().getStringExtra("confo_name") != null) {
            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));
        }

        // A "txt_url" extra takes precedence over geo_alldata for both the display and
        // shown_content.
        if (getIntent().getStringExtra("txt_url") != null) {
            app_tv_content.setText(txt_url);
            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));
            shown_content = txt_url;
            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));

        } else if (getIntent().getStringExtra("geo_alldata") != null) {
            app_tv_content.setText(geoalldata);
            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));
            shown_content = geoalldata;
            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));
        }

        // When an SMS number is present, the screen shows the "geo_alldata" value and
        // shown_content takes that value too.
        if (getIntent().getStringExtra("sms_number") != null) {
            app_tv_content.setText(geoalldata);
            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));
            shown_content = geoalldata;
            app_tv_time.setText(getIntent().getStringExtra("barcode_dt"));
        }

    }

    private void setlatlongdata(String latlong_value) {
        try {
            String tempLatlang[] = latlong_value.split(",");
            String lat = tempLatlang[1];
            String lang = tempLatlang[2];


            String result = latlong_value.replace(lat, "");
            String result1 = result.replace(",", "");
            String result2 = result1.replace(lang, "");
            String result3 = result2.replace(",", "");
            String result4 = result3.replace(" ", ",");

            String result5 = result4.substring(0, result4.length() - 17);

            app_tv_content.setText(result5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Static so onClick and other classes can call it; it relies on the static context. If the geo
     * intent throws, it opens a maps web URL instead, and that second start is not caught.
     */
    public static void findgeolocation(double latitude, double longitude) {
        /*
         * this method will recieve latitude and longitude
         * then lunch open Map activity */
        try {
            // Worked example: latitude 12.5 and longitude 3.25 give "geo:12.500000,3.250000",
            // because %f prints six decimals using the default locale.
            context.startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(String.format(Locale.getDefault(), "geo:%f,%f", latitude, longitude))));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.google.com/maps/@" + latitude + "," + longitude)));

        }
    }


    /**
     * Static helper that uses the static context. It expects the scanned mail text to have at
     * least five ':'-separated fields, because it reads fields 2, 3 and 4; shorter text throws,
     * and nothing here catches it.
     */
    public static void sendEmail(String email_text) {
        Log.e(TAG, "sendEmail: Emaiol " + email_text);

        // split the scanned mail content and strip the trailing SUB / BODY / ';' markers
        String[] tempArray;
        String delimiter = ":";
        // Fields 2, 3 and 4 are taken as the address, subject and body, so any ':' inside the body
        // cuts it short.
        tempArray = email_text.split(delimiter);
        String emaillAddres = tempArray[2];
        String subjectemail = tempArray[3];
        String body = tempArray[4];
        // Worked example: field "xSUB" becomes address "x" once the trailing S, U, B are removed.
        if (emaillAddres != null && emaillAddres.length() > 0 && emaillAddres.charAt(emaillAddres.length() - 1) == 'B') {
            if (emaillAddres != null && emaillAddres.length() > 0 && emaillAddres.charAt(emaillAddres.length() - 2) == 'U') {
                if (emaillAddres != null && emaillAddres.length() > 0 && emaillAddres.charAt(emaillAddres.length() - 3) == 'S') {
                    emaillAddres = emaillAddres.substring(0, emaillAddres.length() - 3);
                }
            }

        }
        // When the subject ends in B, O, D, Y, the last five characters are removed; for example
        // "s;BODY" becomes "s".
        if (subjectemail != null && subjectemail.length() > 0 && subjectemail.charAt(subjectemail.length() - 1) == 'Y') {
            if (subjectemail != null && subjectemail.length() > 0 && subjectemail.charAt(subjectemail.length() - 2) == 'D') {
                if (subjectemail != null && subjectemail.length() > 0 && subjectemail.charAt(subjectemail.length() - 3) == 'O') {
                    if (subjectemail != null && subjectemail.length() > 0 && subjectemail.charAt(subjectemail.length() - 4) == 'B') {
                        subjectemail = subjectemail.substring(0, subjectemail.length() - 5);
                        Log.e("stringBuilder", "" + subjectemail);
                    }
                }
            }
        }
        // One trailing ';' is removed from the body, so "hello;" becomes "hello".
        if (body != null && body.length() > 0 && body.charAt(body.length() - 1) == ';') {
            body = body.substring(0, body.length() - 1);
            Log.e("stringBuilder", "" + body);
        }


        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the subject and body
        // travel as standard extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emaillAddres));
        intent.putExtra(Intent.EXTRA_SUBJECT, subjectemail);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.lbl_send_mail)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Reads its values from StoreAllgetDataValuesConstant, not from this activity's fields. Only
     * the location and availability use CalendarContract keys; the description, summary and status
     * are sent under the app's own key names.
     */
    public static void opencalenderEvent() {
        try {
            context.startActivity(new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, StoreAllgetDataValuesConstant.event_location)
                    .putExtra("event_discription", StoreAllgetDataValuesConstant.event_discription)
                    .putExtra("event_summarize", StoreAllgetDataValuesConstant.event_summarize)
                    .putExtra("event_status", StoreAllgetDataValuesConstant.event_status)
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The network is added only when setWifiEnabled returns true. A name without the ':' field
     * takes the password from the scan's own password extra. Any exception is caught and logged.
     */
    public void wifion() {
        /*
         * this method will recieve text which include SSID and network password string
         * split network name and password into two Strings "networksSSID" and "networksPass"
         * then turn On Wifi and add network name and password
         * .*/
        try {
            // Uses the static context rather than this activity, though both point at the same
            // object after onCreate.
            WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
            if (wifiManager.setWifiEnabled(true)) {
                String networksSSID;
                String networksPass;
                // Worked example: "homeP:secret" gives the SSID "home" (the text before the first
                // ':', with its trailing 'P' dropped) and the password "secret". Text without a
                // ':' takes get_password as the password instead.
                networksSSID = get_ssid.split(":")[0];
                if (networksSSID != null && networksSSID.length() > 0 && networksSSID.charAt(networksSSID.length() - 1) == 'P') {
                    networksSSID = networksSSID.substring(0, networksSSID.length() - 1);
                }
                networksPass = get_ssid.contains(":") ? get_ssid.split(":")[1] : get_password;
                Log.e(TAG, "wifion: networkssid " + networksSSID);
                saveWpaConfig(this, networksSSID, networksPass);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the contact editor pre-filled with the fields parsed in onCreate. The address goes
     * under a plain "address" key rather than a ContactsContract constant, and any exception is
     * silently dropped.
     */
    public static void Contactinfo() {
        try {
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, str_name);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, str_telpho);
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, str_email);
            intent.putExtra("address", str_address);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * The text is URL-encoded before it goes into the search link, so "a b" is sent as "a+b". Any
     * failure is ignored silently.
     */
    public void findtextmeaing(String qrtext) {

        try {
            /*
             * this method will recieve normal string
             * then launch a google search for it*/

            Uri uri = Uri.parse("http://www.google.com/#q=" + URLEncoder.encode(qrtext, "UTF-8"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    private void findwebsiteurl(String website_link) {
        String url = website_link;
        if (!website_link.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * If no app handles the URI, its package id is appended to the Play Store details URL.
     */
    public static void openApplication(String market_link) {
        try {
            /*
             * this method will recieve barcode string.exampl: "market://details?id=<packagename>"
             * try to open it directly
             * if that fails then lanch https://play.google.com/store/apps/details?id=packagename
             * */

            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market_link)));


        } catch (android.content.ActivityNotFoundException anfe) {

            // The regex strips the market prefix only at the start. Any other link is appended
            // whole after "id=".
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + market_link.replaceFirst("^market://details\\?id=", ""))));
        }


    }

    /**
     * Static; it returns early without doing anything when onCreate has not yet set the context.
     * Its input must contain a ':' with text after it, or the index read below throws an exception
     * that is not caught.
     */
    public static void telephonic(String tel_text) throws SecurityException {
        /*
         * this method will recieve tel:number string example: "tel:<number>"
         * put this string into "tel_parts" varable
         * if number is empty then lanch the toast massage:("pnone number is empty")
         * if number is not empty then lauch ACTION_DIAL*/
        Log.e("mobile phone", tel_text + "");

        if (context == null)
            return;

        if (tel_text == null || tel_text.isEmpty()) {
            Toast.makeText(context, "Phone number is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Worked example: "tel:555-12 34" becomes "tel:5551234", and field 1 of the split,
            // "5551234", is then dialled.
            tel_text = tel_text.replaceAll("\\-", "").replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] tel_parts = tel_text.split(":");

        String tel_uri = "tel:" + tel_parts[1];
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse(tel_uri));
            context.startActivity(callIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when a messaging app was started. Otherwise it shows a non-cancelable dialog
     * with the number and returns false.
     */
    public boolean sendSMS(String phoneNumber, String msg) {
        /*
         * this method will recieve phone number and message
         * put that phone number into "phoneNumber" varable and message on String "msg"
         * if mobile has message application then lunch in mobile and put*/

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", msg);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Number : " + phoneNumber + "\n" + context.getString(R.string.msg_no_open_app));
            builder.setCancelable(false);
            builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
            return false;
        }


    }


    @Override
    public void onClick(View view) {
        // Send, share and copy all branch on pos; a pos value with no branch, such as 2 or 4,
        // makes the tap do nothing beyond any toast.
        switch (view.getId()) {
            case R.id.img_delete:
                DeleteqrCodeImage();
                break;

            // Each type routes to its own action. Phone, website and app use geoalldata, email and
            // text use shown_content, and SMS uses the separate SMS fields.
            case R.id.app_send_btn:
                if (pos == 0) {
                    Contactinfo();

                } else if (pos == 3) {
                    telephonic(geoalldata);
                } else if (pos == 1) {
                    sendEmail(shown_content);
                } else if (pos == 5) {
                    sendSMS(sms_number, sms_body);
                } else if (pos == 6) {
                    findtextmeaing(shown_content);
                } else if (pos == 7) {
                    findwebsiteurl(geoalldata);
                } else if (pos == 8) {
                    wifion();
                } else if (pos == 9) {
                    findgeolocation(geo_lat, geo_long);
                } else if (pos == 10) {
                    opencalenderEvent();
                } else if (pos == 11) {
                    openApplication(geoalldata);
                }
                break;

            case R.id.rel_send_favroite:
                FavouriteQrCodedata();
                break;
            // Every share branch makes the same call and passes pos along with the bitmap and
            // context.
            case R.id.img_shre:
                if (pos == 0) {
                    Toast.makeText(context, "Share image", Toast.LENGTH_SHORT).show();
                    new ShareQrCodeData(context, tem_bitmap, pos).FirstshareQrimage();

                } else if (pos == 3) {
                    new ShareQrCodeData(context, tem_bitmap, pos).FirstshareQrimage();

                } else if (pos == 1) {
                    new ShareQrCodeData(context, tem_bitmap, pos).FirstshareQrimage();

                } else if (pos == 5) {
                    new ShareQrCodeData(context, tem_bitmap, pos).FirstshareQrimage();

                } else if (pos == 6) {
                    new ShareQrCodeData(context, tem_bitmap, pos).FirstshareQrimage();

                } else if (pos == 7) {
                    new ShareQrCodeData(context, tem_bitmap, pos).FirstshareQrimage();

                } else if (pos == 8) {
                    new ShareQrCodeData(context, tem_bitmap, pos).FirstshareQrimage();
                } else if (pos == 9) {
                    new ShareQrCodeData(context, tem_bitmap, pos).FirstshareQrimage();
                }
                else if (pos == 10) {
                    new ShareQrCodeData(context, tem_bitmap, pos).FirstshareQrimage();
                }
                else if (pos == 11) {
                    new ShareQrCodeData(context, tem_bitmap, pos).FirstshareQrimage();
                }

                break;

            // Each pos value has its own ClipboardClassmathod method; the toast is shown before
            // the branch, so it appears even when no branch matches.
            case R.id.img_copy:
                Toast.makeText(context, "Share Copy", Toast.LENGTH_SHORT).show();

                if (pos == 0) {
                    new ClipboardClassmathod(context).contactclipinfomathod();
                } else if (pos == 3) {
                    new ClipboardClassmathod(context).phoneclipinfomathod();
                } else if (pos == 1) {
                    new ClipboardClassmathod(context).emailclipinfomathod();
                } else if (pos == 5) {
                    new ClipboardClassmathod(context).smsclipinfomathod();
                } else if (pos == 6) {
                    new ClipboardClassmathod(context).textclipboard();
                } else if (pos == 7) {
                    new ClipboardClassmathod(context).copywebapplication();
                } else if (pos == 8) {
                    new ClipboardClassmathod(context).clipwifi();
                }

                else if (pos == 9) {
                    new ClipboardClassmathod(context).clipBoarlocation();
                }
                else if (pos == 10) {
                    new ClipboardClassmathod(context).clipCalenderEvent();
                }
                else if (pos == 11) {
                    new ClipboardClassmathod(context).clipOpenApplication();
                }


                break;

            case R.id.iv_backbtn:
                onBackPressed();
                break;

        }
    }

    /**
     * Toggles the favourite state of the item identified by getonlyid_item. If any favourite's
     * receipt id matches, that item is unfavourited; otherwise a favourite row is added. The
     * button text then names the next action.
     */
    private void FavouriteQrCodedata() {
        Toast.makeText(context, "click fevoruite", Toast.LENGTH_SHORT).show();
        // For SMS, the stored content is rebuilt the same way onCreate builds it. The toggle
        // happens only when the body is non-empty; with an empty body a tap just shows the toast.
        if (pos == 5) {
            String str_number = getIntent().getStringExtra("sms_number");
            String str_body = getIntent().getStringExtra("sms_body");
            String sms = "";
            if (str_number.length() > 0) {
                sms = "SMSTO" + ":" + str_number;
            }
            if (str_body.length() > 0) {
                sms = sms + ":" + str_body;
                qrhistory_id = sqliteHarlper.getonlyid_item();
                qr_favorite = sqliteHarlper.Selectefavoritedata();
                for (int i = 0; i < qr_favorite.size(); i++) {
                    // String.matches treats qrhistory_id as a regex, which for plain numeric ids
                    // behaves like equality. The loop stops at the first match.
                    if (qr_favorite.get(i).getReceipt_id().matches(qrhistory_id)) {
                        check_value = true;
                        break;
                    } else {
                        check_value = false;
                    }
                }
                // check_value is reset right after use, so the next tap starts from false even
                // when the favourites list is empty.
                if (check_value) {
                    check_value = false;
                    app_favorite_btn.setText("favorite");
                    sqliteHarlper.AboutUnfavorite(qrhistory_id);
                    Toast.makeText(this, "favorite", Toast.LENGTH_SHORT).show();
                } else {
                    app_favorite_btn.setText("Unfavorite");
                    Toast.makeText(this, "Not favorite", Toast.LENGTH_SHORT).show();
                    // The favourite row keeps the scan time from "barcode_dt", the rebuilt SMS
                    // text, the image, the type label and the history id.
                    sqliteHarlper.addfevorite(str_time_store, sms, "fevorite", store_barimage, all_content_fevorite_type, "gallary", qrhistory_id);

                }
            }
        } else {
            qrhistory_id = sqliteHarlper.getonlyid_item();
            qr_favorite = sqliteHarlper.Selectefavoritedata();
            for (int i = 0; i < qr_favorite.size(); i++) {
                if (qr_favorite.get(i).getReceipt_id().matches(qrhistory_id)) {
                    check_value = true;
                    break;
                } else {
                    check_value = false;
                }
            }
            if (check_value) {
                check_value = false;
                app_favorite_btn.setText("favorite");
                sqliteHarlper.AboutUnfavorite(qrhistory_id);
                Toast.makeText(this, "favorite", Toast.LENGTH_SHORT).show();
            } else {
                app_favorite_btn.setText("Unfavorite");
                Toast.makeText(this, "Not favorite", Toast.LENGTH_SHORT).show();
                // Non-SMS favourites store all_content_store, whatever onCreate last assigned to
                // it.
                sqliteHarlper.addfevorite(str_time_store, all_content_store, "fevorite", store_barimage, all_content_fevorite_type, "gallary", qrhistory_id);

            }
        }


    }

    /**
     * Deletes the row whose id getonlyid_item returns and then closes the screen. If either call
     * throws, the error is logged and the screen stays open.
     */
    private void DeleteqrCodeImage() {
        try {
            String id = sqliteHarlper.getonlyid_item();
            sqliteHarlper.delete(id);
            Log.e(TAG, "DeleteqrCodeImage: imagepath" + store_barimage);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts ScannActivity without calling super, so pressing back does not finish this activity
     * by itself.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(context, ScannActivity.class);
        startActivity(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * If the bytes are not an image, BitmapFactory returns null.
     */
    public static Bitmap decodeBase64(String input) {
        // Base64.decode throws IllegalArgumentException on malformed input; the caller in onCreate
        // does not catch it.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }


    /**
     * Adds a WPA network with the quoted SSID and key, for example home becomes "\"home\"" as the
     * platform expects. When addNetwork returns -1 the method stops before enabling anything.
     */
    public static void saveWpaConfig(Context context, String ssid, String key) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = "\"" + key + "\"";
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int netId = manager.addNetwork(config);
        if (netId == -1)
            return;
        // Passing true asks the platform to connect to this network and disable the others. The
        // configuration is then saved and the Wi-Fi picker is opened.
        manager.enableNetwork(netId, true);
        manager.saveConfiguration();
        context.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
    }


    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Must be assigned before AdMobConsent, because the consent branch passes this field
            // to DoConsentProcess.
            qr_details_activity = this;
            AdMobConsent();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Set in onResume and used only as the activity argument for the consent process.
     */
    Activity qr_details_activity = null;


    /**
     * Decision order: REMOVE_ADS hides the banner; being offline hides it; an EEA user without
     * consent starts the consent process and leaves the layout as it is. In every other case, the
     * banner loads only when GOOGLE_PLAY_STORE_USERS_ONLY is true, and is hidden otherwise.
     */
    private void AdMobConsent() {
        /*remove ads*/

        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            Hide_Ad_Layout();
        } else {
            if (ConstantMethod.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        /*google play store users only*/
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            /*load ad*/
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        /*user consent set*/
                        ConstantMethod.DoConsentProcess(this, qr_details_activity);
                    }
                } else {
                    /*non eea users*/
                    /*google play store users only*/
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        /*load ad*/
                        LoadAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }
            } else {
                Hide_Ad_Layout();
            }
        }
    }

    /**
     * Looks the container up again, so it works whether or not LoadAd ran before.
     */
    private void Hide_Ad_Layout() {
        rel_ad_layout = findViewById(R.id.ad_layout_banner);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAd() {
        try {
            /*banner ad*/
            Bundle extras = new Bundle();
            // "npa" set to "1" is AdMob's flag for non-personalised ads, and is attached only when
            // SHOW_NON_PERSONALIZE_ADS is true.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }
            AdView adView = new AdView(this);
            // The smart banner spans the width, matching the MATCH_PARENT layout params used
            // below.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(Constant.admob_banner_ad_unit);
            adView.loadAd(banner_adRequest);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Each onResume that reaches this point replaces the previous AdView.
            rel_ad_layout = findViewById(R.id.ad_layout_banner);
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(adView, layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
