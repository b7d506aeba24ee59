/*
 * Shows a freshly generated QR code, writes it to external storage as a JPEG, adds it to the
 * history table, and then offers share, favorite, save and copy actions along with a banner ad.
 * onCreate reads the integer "pos" extra, which selects one of nine categories. encodeToBarcode
 * uses that value to choose the intent extras passed to QRCodeGenerator, calls saveImage, and
 * records the timestamp, the content and type held in MyPref, and the image path through
 * SqliteHarlper. The fields filled in during that pass (bitmap, time_ago, qrcode_content,
 * qrcode_type, file_path_storedatabase) are what the click handlers read later. The copy button
 * checks pos again to pick a handler that splits the stored content on colons and puts labelled
 * text with a store link on the clipboard, and each resume reruns the ad decision.
 */
package com.priroto.all.qrcode.reader.Activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.priroto.all.qrcode.reader.Modules.QRFeovrite;
import com.priroto.all.qrcode.reader.QRCodeGenerator;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.ShareprefranceClass.MyPref;
import com.priroto.all.qrcode.reader.SqliteDatabases.SqliteHarlper;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * One onClick serves the back button and all four action layouts, and it dispatches on the clicked
 * view's id.
 */
public class QRCodeEmailGanratedResultActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used as the log tag by the copy handlers; saveImage logs under its own literal tag instead.
     */
    private String TAG = "GenerateQRCode";

    AppCompatImageView img_ganratedqrcodedisplay, iv_backbtn;
    /**
     * Stays null until one of the pos branches in encodeToBarcode encodes successfully; the save
     * button passes this same instance to saveImage.
     */
    Bitmap bitmap = null;
    /**
     * Overwritten by whichever branch runs, each reading a different intent extra key.
     */
    String type = "";
    /**
     * Filled only by the branches that read "DATA_TO_ENCODE" (pos 1, 4, 5, 6, 8, 9) and otherwise
     * stays empty; CopyEmaildata parses this value rather than qrcode_content.
     */
    String dataToEncode = "";
    /**
     * The whole intent extras bundle, which is handed to the generator for pos 2, 3 and 7 in place
     * of a single string.
     */
    Bundle extrabundel;
    private RelativeLayout rel_share_qrcode, rel_favorite_qrcode, rel_save_qr, rel_copy_qrcode;
    AppCompatTextView textView_content, textView_time;
    MyPref pref;
    /**
     * Read from MyPref after encoding and shared by the history insert, the favorite insert and
     * most copy handlers.
     */
    private String qrcode_content;
    private String qrcode_type;
    SqliteHarlper sqliteHarlper;
    /**
     * Set by saveImage to the most recent JPEG, and read for the history row, the favorite row and
     * the share URI, so every save moves all three to the newest file.
     */
    private File file_path_storedatabase;
    /**
     * Despite its name, this holds an absolute timestamp in the "yyyy-MM-dd HH:mm:ss" pattern; it
     * is shown under the code and stored with both history and favorite rows.
     */
    private String time_ago;
    Uri uri = null;
    /**
     * Static, so the list is shared by every instance of this activity; onCreate resets it and
     * Favoritecreateqr replaces it with a fresh query result.
     */
    private static ArrayList<QRFeovrite> qr_favorite;
    /**
     * Holds the result of the favorite lookup between the loop and the check that follows, and is
     * reset to false after a hit so the next click starts clean.
     */
    private boolean check_value = false;
    /**
     * The id returned by getonlyid_item, which the favorite lookup matches against and then stores
     * as the new favorite's link.
     */
    public String qrhistory_id;

    AdRequest banner_adRequest;
    /**
     * Set on each resume and passed to the consent flow as the activity that hosts it.
     */
    Activity generate_result_activity = null;
    RelativeLayout rel_ad_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_ganrated_result);

        // Must be read before encodeToBarcode runs. The default 0 matches no branch, so a missing
        // extra leaves the image empty and no history row is written.
        pos = getIntent().getIntExtra("pos", 0);
        extrabundel = getIntent().getExtras();

        ConstantMethod.createqrcodestyleNavigationColor(this);

        // A fresh empty list; Favoritecreateqr replaces it before it is ever read.
        qr_favorite = new ArrayList<>();

        pref = new MyPref(this);
        sqliteHarlper = new SqliteHarlper(this);
        img_ganratedqrcodedisplay = findViewById(R.id.img_scanfromgallery);
        textView_content = findViewById(R.id.tv_scanning_content_display);
        textView_time = findViewById(R.id.tv_scanning_create_time);
        iv_backbtn = findViewById(R.id.iv_backbtn);
        rel_share_qrcode = findViewById(R.id.rel_share_qrcode);
        rel_favorite_qrcode = findViewById(R.id.rel_favorite_qrcode);
        rel_save_qr = findViewById(R.id.rel_save_qr);
        rel_copy_qrcode = findViewById(R.id.rel_copy_qrcode);

        iv_backbtn.setOnClickListener(this);
        rel_share_qrcode.setOnClickListener(this);
        rel_favorite_qrcode.setOnClickListener(this);
        rel_save_qr.setOnClickListener(this);
        rel_copy_qrcode.setOnClickListener(this);
        // Both text views start hidden and are shown only after encoding succeeds, so a
        // WriterException leaves both hidden.
        textView_content.setVisibility(View.GONE);
        textView_time.setVisibility(View.GONE);

        // Runs after the views are found and the listeners attached, because it writes straight
        // into the text views and image view.
        encodeToBarcode();

    }

    private void encodeToBarcode() {
        // builds the QR code bitmap for the selected category, saves it and records it in history.
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // initializing a variable for default display.
        Display display = manager.getDefaultDisplay();

        // getSize fills the point with the display's width and height in pixels.
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;


        // The code is sized to three quarters of the shorter side; for example, 1080 by 2340 gives
        // 1080, then 1080 * 3 / 4 = 810 pixels.
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;

        // Encode with a QR Code image
        try {

            // Every branch follows the same order: read extras, encode, save the JPEG, stamp the
            // time, read content and type from MyPref, show the text, insert history. Branches
            // differ only in the extra key, string versus bundle input, and how the text is shown.
            if (pos == 1) {
                dataToEncode = getIntent().getStringExtra("DATA_TO_ENCODE");
                // Each category reads its type from an extra whose key is the string form of a
                // different integer.
                type = getIntent().getStringExtra(String.valueOf(2));
                QRCodeGenerator qrCodeEncoder = new QRCodeGenerator(this,
                        dataToEncode,
                        null,
                        type,
                        BarcodeFormat.QR_CODE.toString(),
                        smallerDimension);
                bitmap = qrCodeEncoder.encodeAsBitmap();
                // Has to come before addContacts, since saveImage is what assigns
                // file_path_storedatabase, whose path goes into the history row.
                saveImage(bitmap);

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                time_ago = dateFormat.format(calendar.getTime());
                // Content and type are read from MyPref with an empty default, not from the
                // generator, and these stored values are what the history row and the copy
                // handlers use.
                qrcode_content = pref.getPref(MyPref.set_content_qrcode, "");
                qrcode_type = pref.getPref(MyPref.set_type_qrcode, "");
                Log.d("hello_contatent", "" + file_path_storedatabase);
                textView_content.setVisibility(View.VISIBLE);
                textView_content.setText(qrCodeEncoder.contents);
                // Inserts the history row; the final column is always passed empty here.
                sqliteHarlper.addContacts(time_ago, qrcode_content, qrcode_type, file_path_storedatabase.getAbsolutePath(), "");

            } else if (pos == 2) {
                // pos 2 encodes from the full extras bundle, so dataToEncode stays empty for this
                // category.
                type = getIntent().getStringExtra(String.valueOf(9));
                QRCodeGenerator qrCodeEncoder = new QRCodeGenerator(this,
                        null,
                        extrabundel,
                        type,
                        BarcodeFormat.QR_CODE.toString(),
                        smallerDimension);
                bitmap = qrCodeEncoder.encodeAsBitmap();
                saveImage(bitmap);

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                time_ago = dateFormat.format(calendar.getTime());
                qrcode_content = pref.getPref(MyPref.set_content_qrcode, "");
                qrcode_type = pref.getPref(MyPref.set_type_qrcode, "");
                Log.d("hello_contatent", "" + file_path_storedatabase);
                textView_content.setVisibility(View.VISIBLE);
                textView_content.setText(qrCodeEncoder.contents);
                sqliteHarlper.addContacts(time_ago, qrcode_content, qrcode_type, file_path_storedatabase.getAbsolutePath(), "");

            } else if (pos == 3) {
                // pos 3 also encodes from the bundle, reading its type under a different key.
                type = getIntent().getStringExtra(String.valueOf(1));
                QRCodeGenerator qrCodeEncoder = new QRCodeGenerator(this,
                        null,
                        extrabundel,
                        type,
                        BarcodeFormat.QR_CODE.toString(),
                        smallerDimension);
                bitmap = qrCodeEncoder.encodeAsBitmap();
                saveImage(bitmap);

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                time_ago = dateFormat.format(calendar.getTime());
                qrcode_content = pref.getPref(MyPref.set_content_qrcode, "");
                qrcode_type = pref.getPref(MyPref.set_type_qrcode, "");
                Log.d("hello_contatent", "" + file_path_storedatabase);
                textView_content.setVisibility(View.VISIBLE);
                textView_content.setText(qrCodeEncoder.contents);
                sqliteHarlper.addContacts(time_ago, qrcode_content, qrcode_type, file_path_storedatabase.getAbsolutePath(), "");

            } else if (pos == 4) {
                dataToEncode = getIntent().getStringExtra("DATA_TO_ENCODE");
                type = getIntent().getStringExtra(String.valueOf(4));
                QRCodeGenerator qrCodeEncoder = new QRCodeGenerator(this,
                        dataToEncode,
                        null,
                        type,
                        BarcodeFormat.QR_CODE.toString(),
                        smallerDimension);
                bitmap = qrCodeEncoder.encodeAsBitmap();
                saveImage(bitmap);

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                time_ago = dateFormat.format(calendar.getTime());
                qrcode_content = pref.getPref(MyPref.set_content_qrcode, "");
                qrcode_type = pref.getPref(MyPref.set_type_qrcode, "");
                Log.d("hello_contatent", "" + file_path_storedatabase);
                textView_content.setVisibility(View.VISIBLE);
                textView_content.setText(qrCodeEncoder.contents);
                sqliteHarlper.addContacts(time_ago, qrcode_content, qrcode_type, file_path_storedatabase.getAbsolutePath(), "");

            } else if (pos == 5) {
                dataToEncode = getIntent().getStringExtra("DATA_TO_ENCODE");
                type = getIntent().getStringExtra(String.valueOf(7));
                QRCodeGenerator qrCodeEncoder = new QRCodeGenerator(this,
                        dataToEncode,
                        null,
                        type,
                        BarcodeFormat.QR_CODE.toString(),
                        smallerDimension);
                bitmap = qrCodeEncoder.encodeAsBitmap();
                saveImage(bitmap);

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                time_ago = dateFormat.format(calendar.getTime());
                qrcode_content = pref.getPref(MyPref.set_content_qrcode, "");
                qrcode_type = pref.getPref(MyPref.set_type_qrcode, "");
                Log.d("hello_contatent", "" + file_path_storedatabase);
                textView_content.setVisibility(View.VISIBLE);
                textView_content.setText(qrCodeEncoder.contents);
                sqliteHarlper.addContacts(time_ago, qrcode_content, qrcode_type, file_path_storedatabase.getAbsolutePath(), "");

            } else if (pos == 6) {
                dataToEncode = getIntent().getStringExtra("DATA_TO_ENCODE");
                // pos 6 reads its type under the same key as pos 8.
                type = getIntent().getStringExtra(String.valueOf(8));
                QRCodeGenerator qrCodeEncoder = new QRCodeGenerator(this,
                        dataToEncode,
                        null,
                        type,
                        BarcodeFormat.QR_CODE.toString(),
                        smallerDimension);
                bitmap = qrCodeEncoder.encodeAsBitmap();
                saveImage(bitmap);

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                time_ago = dateFormat.format(calendar.getTime());
                qrcode_content = pref.getPref(MyPref.set_content_qrcode, "");
                qrcode_type = pref.getPref(MyPref.set_type_qrcode, "");
                textView_content.setVisibility(View.VISIBLE);
                textView_content.setText(qrCodeEncoder.contents);
                sqliteHarlper.addContacts(time_ago, qrcode_content, qrcode_type, file_path_storedatabase.getAbsolutePath(), "");

            } else if (pos == 7) {
                type = getIntent().getStringExtra(String.valueOf(10));
                QRCodeGenerator qrCodeEncoder = new QRCodeGenerator(this,
                        null,
                        extrabundel,
                        type,
                        BarcodeFormat.QR_CODE.toString(),
                        smallerDimension);
                bitmap = qrCodeEncoder.encodeAsBitmap();
                saveImage(bitmap);

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                time_ago = dateFormat.format(calendar.getTime());
                qrcode_content = pref.getPref(MyPref.set_content_qrcode, "");
                qrcode_type = pref.getPref(MyPref.set_type_qrcode, "");
                textView_content.setVisibility(View.VISIBLE);
                // Unlike the other branches, the displayed text is reformatted by setlatlongdata
                // rather than shown as the raw contents.
                setlatlongdata(qrCodeEncoder.contents);
                sqliteHarlper.addContacts(time_ago, qrcode_content, qrcode_type, file_path_storedatabase.getAbsolutePath(), "");

            } else if (pos == 8) {
                dataToEncode = getIntent().getStringExtra("DATA_TO_ENCODE");
                type = getIntent().getStringExtra(String.valueOf(8));
                QRCodeGenerator qrCodeEncoder = new QRCodeGenerator(this,
                        dataToEncode,
                        null,
                        type,
                        BarcodeFormat.QR_CODE.toString(),
                        smallerDimension);
                bitmap = qrCodeEncoder.encodeAsBitmap();
                saveImage(bitmap);

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                time_ago = dateFormat.format(calendar.getTime());
                qrcode_content = pref.getPref(MyPref.set_content_qrcode, "");
                qrcode_type = pref.getPref(MyPref.set_type_qrcode, "");
                Log.d("hello_contatent", "" + file_path_storedatabase);
                textView_content.setVisibility(View.VISIBLE);
                textView_content.setText(qrCodeEncoder.contents);
                sqliteHarlper.addContacts(time_ago, qrcode_content, qrcode_type, file_path_storedatabase.getAbsolutePath(), "");

            } else if (pos == 9) {
                // pos 9 reads the type before the data; the order has no effect because both are
                // plain extra reads.
                type = getIntent().getStringExtra(String.valueOf(6));
                dataToEncode = getIntent().getStringExtra("DATA_TO_ENCODE");
                QRCodeGenerator qrCodeEncoder = new QRCodeGenerator(this,
                        dataToEncode,
                        null,
                        type,
                        BarcodeFormat.QR_CODE.toString(),
                        smallerDimension);
                bitmap = qrCodeEncoder.encodeAsBitmap();
                saveImage(bitmap);

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                time_ago = dateFormat.format(calendar.getTime());
                qrcode_content = pref.getPref(MyPref.set_content_qrcode, "");
                qrcode_type = pref.getPref(MyPref.set_type_qrcode, "");
                Log.d("hello_contatent", "" + file_path_storedatabase);
                textView_content.setVisibility(View.VISIBLE);
                textView_content.setText(qrCodeEncoder.contents);
                sqliteHarlper.addContacts(time_ago, qrcode_content, qrcode_type, file_path_storedatabase.getAbsolutePath(), "");
            }

            // Shared by all branches; when pos matched nothing, this shows a null bitmap and a
            // null time.
            img_ganratedqrcodedisplay.setImageBitmap(bitmap);
            textView_time.setVisibility(View.VISIBLE);
            textView_time.setText(time_ago);
        } catch (WriterException e) {
            // Only WriterException from encoding is caught, and any step after encodeAsBitmap in
            // that branch is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Appended to the external storage root to form the folder that holds every saved code.
     */
    private static final String IMAGE_DIRECTORY = "/MantraBarcodeImage";

    int pos;

    /**
     * Compresses the bitmap to an in-memory JPEG, writes it to a new millisecond-named file,
     * registers it with the media scanner, and returns the absolute path. It returns an empty
     * string if any IOException occurs.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 90 on the 0 to 100 scale; the whole image is buffered in memory before the file
        // is opened.
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            Log.d("dirrrrrr", "" + wallpaperDirectory.mkdirs());
            wallpaperDirectory.mkdirs();
        }
        try {


            // The file name is the current time in milliseconds plus ".jpg", such as
            // 1234567890123.jpg. The field is assigned before the file exists, so a failed create
            // or write still leaves it pointing at this path.
            file_path_storedatabase = new File(wallpaperDirectory, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");

            // If a file with the same millisecond name already exists, createNewFile returns
            // false, and the stream below overwrites that file.
            file_path_storedatabase.createNewFile();
            FileOutputStream fo = new FileOutputStream(file_path_storedatabase);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
            // registering the photo in Android's MediaProvider.
            MediaScannerConnection.scanFile(this,
                    new String[]{file_path_storedatabase.getPath()},
                    new String[]{"image/jpeg"}, null);
            Log.d("TAG", "File Saved::--->" + file_path_storedatabase.getAbsolutePath());
            // The toast is shown only after a successful write, so a failure shows no message and
            // just returns "".
            Toast.makeText(this, "QrImage is Save", Toast.LENGTH_SHORT).show();

            return file_path_storedatabase.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Example: "p,q,r s," followed by seventeen t's loses "p", then commas, then "q", becoming "r
     * s" plus the t's; spaces turn into commas, giving "r,s" plus the t's (length 20), and
     * dropping the last 17 leaves "r,s".
     */
    private void setlatlongdata(String s) {
        // strips the first two comma-separated parts and the trailing 17 characters from the location text
        try {
            String[] bits = s.split(",");
            // Input with no comma has no bits[1], so the read on the next line throws and is
            // caught before any text is set.
            String first = bits[0];

            String two = bits[1];
            // String.replace removes every occurrence of the first part, not only the leading one,
            // and the same holds for the second part below.
            String removecomma = s.replace(first, "");
            String removecomma1 = removecomma.replace(",", "");
            String removecomma2 = removecomma1.replace(two, "");
            String removecomma3 = removecomma2.replace(",", "");
            String removeSpace = removecomma3.replace(" ", ",");

            int end1 = removeSpace.length();
            // If fewer than 17 characters remain, substring throws and the catch leaves the view's
            // earlier text in place.
            String removecomma4 = removeSpace.substring(0, end1 - 17);
            textView_content.setText(removecomma4);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_backbtn:
                onBackPressed();

                break;

            case R.id.rel_share_qrcode:
                ShareQRCodeImage();
                break;

            case R.id.rel_favorite_qrcode:
                Favoritecreateqr();
                break;

            case R.id.rel_save_qr:
                // Each save press writes another new file and moves file_path_storedatabase to it,
                // so later shares and favorites use that newest copy.
                saveImage(bitmap);

                break;

            case R.id.rel_copy_qrcode:
                try {
                    // The copy handler is chosen by the same pos value that chose the encoding
                    // branch, so each category parses content in its own format.
                    if (pos == 1) {
                        CopyEmaildata();
                    } else if (pos == 2) {
                        CopyWifidata();
                    } else if (pos == 3) {
                        CopycontactInfo();
                    } else if (pos == 4) {
                        Copyphone();
                    } else if (pos == 5) {
                        CopyText();
                    } else if (pos == 6) {
                        CopyUrl();
                    } else if (pos == 7) {
                        CopyLocation();
                    } else if (pos == 8) {
                        CopysecoundApplication();
                    } else if (pos == 9) {
                        CopySms();
                    }

                } catch (Exception e) {
                    // Each handler also catches its own exceptions, so this outer catch is reached
                    // only by failures outside those try blocks.
                    e.printStackTrace();
                }

                break;

        }

    }

    /**
     * Splits the stored content on ':' and uses part 1 as the phone and part 2 as the message. For
     * "a:123:hi", that gives "123" and "hi"; a colon inside the message cuts it off at that colon.
     */
    private void CopySms() {
        // The toast appears before parsing, so it still shows when the split fails and nothing is
        // copied.
        Toast.makeText(this, "Copy Content", Toast.LENGTH_SHORT).show();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        String qrdata = qrcode_content;
        Log.e("stringBuilder", "" + qrdata);
        try {
            String[] bits = qrdata.split(":");
            String phone = bits[1];

            String message = bits[2];
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Phone:").append(" ").append(phone).append("\n");
            stringBuilder.append("Message:").append(" ").append(message).append("\n");
            stringBuilder.append("Try Now").append("\n").append("https://play.google.com/store/apps/details?id=").append("com.priroto.all.qrcode.reader");
            Log.e(TAG, "AboutInfoCopy: copy" + stringBuilder.toString());

            ClipData clip = ClipData.newPlainText("label", stringBuilder.toString());
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the whole stored content unparsed, labelled as an application, followed by the store
     * link.
     */
    private void CopysecoundApplication() {
        Toast.makeText(this, "Copy Content", Toast.LENGTH_SHORT).show();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Application :").append(" ").append(qrcode_content).append("\n");
            stringBuilder.append("Try Now").append("\n").append("https://play.google.com/store/apps/details?id=").append("com.priroto.all.qrcode.reader");
            Log.e(TAG, "AboutInfoCopy: copy" + stringBuilder.toString());

            ClipData clip = ClipData.newPlainText("label", stringBuilder.toString());
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the text between the first and second ':' is copied as the address; anything after a
     * second colon is dropped.
     */
    private void CopyLocation() {
        Toast.makeText(this, "Copy Content", Toast.LENGTH_SHORT).show();

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        String qrdata = qrcode_content;
        Log.e("stringBuilder", "" + qrdata);

        try {
            // Content with no ':' has no part 1, and the exception is caught with the clipboard
            // left unchanged.
            String[] bits = qrdata.split(":");
            String otherone = bits[1];
            Log.e(TAG, "Aboutlocation: " + otherone);

            Log.e(TAG, "Aboutlocation: " + otherone);


            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Address:").append(" ").append(otherone).append("\n");
            stringBuilder.append("Try Now").append("\n").append("https://play.google.com/store/apps/details?id=").append("com.priroto.all.qrcode.reader");
            Log.e(TAG, "AboutInfoCopy: copy" + stringBuilder.toString());

            ClipData clip = ClipData.newPlainText("label", stringBuilder.toString());
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the stored content whole, with no splitting, so colons in the address are kept.
     */
    private void CopyUrl() {
        Toast.makeText(this, "Copy Content", Toast.LENGTH_SHORT).show();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Website :").append(" ").append(qrcode_content).append("\n");
            stringBuilder.append("Try Now").append("\n").append("https://play.google.com/store/apps/details?id=").append("com.priroto.all.qrcode.reader");
            Log.e(TAG, "AboutInfoCopy: copy" + stringBuilder.toString());

            ClipData clip = ClipData.newPlainText("label", stringBuilder.toString());
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The only copy handler whose text ends with a trailing newline after the link; its toast sits
     * inside the try block.
     */
    private void CopyText() {

        try {
            Toast.makeText(this, "Copy Content", Toast.LENGTH_SHORT).show();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            String qrdata = qrcode_content;
            Log.e(TAG, "AboutInfoCopy: copy" + qrdata);

            ClipData clip = ClipData.newPlainText("label",
                    "Text : " + qrdata + "\n" + "Try Now" + "\n" + "https://play.google.com/store/apps/details?id=com.priroto.all.qrcode.reader" + "\n");
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies part 2 of the colon-split content as the phone number. For "a:b:555", that gives
     * "555"; content with fewer than three parts throws and is caught after the toast has shown.
     */
    private void Copyphone() {
        Toast.makeText(this, "Copy Content", Toast.LENGTH_SHORT).show();

        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            String phoneNumber = qrcode_content;

            Log.e(TAG, "AboutInfoCopy: phonenumber" + phoneNumber);

            String[] bits = phoneNumber.split(":");
            String lastOne = bits[2];
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Phone :").append(" ").append(lastOne).append("\n");
            stringBuilder.append("Try Now").append("\n").append("https://play.google.com/store/apps/details?id=").append("com.priroto.all.qrcode.reader");
            Log.e(TAG, "AboutInfoCopy: copy" + stringBuilder.toString());

            ClipData clip = ClipData.newPlainText("label", stringBuilder.toString());
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void CopycontactInfo() {
        Toast.makeText(this, "Copy Content", Toast.LENGTH_SHORT).show();


        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        String qrdata = qrcode_content;
        Log.e("stringBuilder", "" + qrdata);
        try {
            // Name, phone, email and address are read from parts 2 to 5, once the ';' terminators
            // are dropped. Each value still ends with the label of the next field, which the
            // checks below strip.
            String[] bits = qrdata.replace(";", "").split(":");
            String contact_name = bits[2];
            String contact_phone = bits[3];
            String contact_email = bits[4];
            String Fulladdress = bits[5];
            Log.e(TAG, "AboutInfoEmail1: mailto" + contact_name);

            // A trailing "TEL" is cut from the name, as in "AnnTEL" to "Ann"; other endings pass
            // through unchanged.
            if (contact_name != null && contact_name.length() > 0 && contact_name.charAt(contact_name.length() - 1) == 'L' && contact_name.charAt(contact_name.length() - 2) == 'E' && contact_name.charAt(contact_name.length() - 3) == 'T') {
                contact_name = contact_name.substring(0, contact_name.length() - 3);
            }


            // A trailing "EMAIL" is cut from the phone, as in "555EMAIL" to "555".
            if (contact_phone != null && contact_phone.length() > 0 && contact_phone.charAt(contact_phone.length() - 1) == 'L' && contact_phone.charAt(contact_phone.length() - 2) == 'I' && contact_phone.charAt(contact_phone.length() - 3) == 'A' && contact_phone.charAt(contact_phone.length() - 4) == 'M' && contact_phone.charAt(contact_phone.length() - 5) == 'E') {
                contact_phone = contact_phone.substring(0, contact_phone.length() - 5);
                Log.e("stringBuilder", "" + contact_phone);
            }


            // A trailing "ADR" is cut from the email, as in "a@bADR" to "a@b"; the address part is
            // not trimmed at all.
            if (contact_email != null && contact_email.length() > 0 && contact_email.charAt(contact_email.length() - 1) == 'R' && contact_email.charAt(contact_email.length() - 2) == 'D' && contact_email.charAt(contact_email.length() - 3) == 'A') {
                contact_email = contact_email.substring(0, contact_email.length() - 3);
                Log.e("stringBuilder", "" + contact_email);
            }


            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Name:").append(" ").append(contact_name).append("\n");
            stringBuilder.append("Phone:").append(" ").append(contact_phone).append("\n");
            stringBuilder.append("Email:").append(" ").append(contact_email).append("\n");
            stringBuilder.append("Address:").append(" ").append(Fulladdress).append("\n");


            stringBuilder.append("Try Now").append("\n").append("https://play.google.com/store/apps/details?id=").append("com.priroto.all.qrcode.reader");
            Log.e(TAG, "AboutInfoCopy: copy" + stringBuilder.toString());

            ClipData clip = ClipData.newPlainText("label", stringBuilder.toString());
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes colon-split parts 2, 4 and 5 as SSID, type and password, skipping part 3, and does not
     * strip any separators from them. Content with fewer than six parts throws and is caught.
     */
    private void CopyWifidata() {
        Toast.makeText(this, "Copy Content", Toast.LENGTH_SHORT).show();


        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        String qrdata = qrcode_content;
        Log.e("stringBuilder", "" + qrdata);
        try {

            String[] bits = qrdata.split(":");
            String ssid = bits[2];
            String type = bits[4];
            String pwd = bits[5];

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SSID:").append(" ").append(ssid).append("\n");
            stringBuilder.append("Type:").append(" ").append(type).append("\n");
            stringBuilder.append("Password:").append(" ").append(pwd).append("\n");
            stringBuilder.append("Try Now").append("\n").append("https://play.google.com/store/apps/details?id=").append("com.priroto.all.qrcode.reader");
            Log.e(TAG, "AboutInfoCopy: copy" + stringBuilder.toString());

            ClipData clip = ClipData.newPlainText("label", stringBuilder.toString());
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void CopyEmaildata() {
        Toast.makeText(this, "Copy Content", Toast.LENGTH_SHORT).show();
        try {
            // Parses the raw intent extra rather than the MyPref content. Example:
            // "M:TO:a@b;SUB:hi;BODY:text;;" splits into M, TO, a@b;SUB, hi;BODY, text;;.
            String[] bits = dataToEncode.split(":");
            String mailto = bits[2];
            String subject = bits[3];
            String message = bits[4];
            Log.e(TAG, "AboutInfoEmail1: details" + mailto);
            Log.e(TAG, "AboutInfoEmail1: details" + subject);
            Log.e(TAG, "AboutInfoEmail1: details" + message);

            // Cuts the trailing ";SUB" from the address, as in "a@b;SUB" to "a@b".
            if (mailto != null && mailto.length() > 0 && mailto.charAt(mailto.length() - 1) == 'B' && mailto.charAt(mailto.length() - 2) == 'U' && mailto.charAt(mailto.length() - 3) == 'S' && mailto.charAt(mailto.length() - 4) == ';') {
                mailto = mailto.substring(0, mailto.length() - 4);
            }

            // Cuts the trailing ";BODY" from the subject, as in "hi;BODY" to "hi".
            if (subject != null && subject.length() > 0 && subject.charAt(subject.length() - 1) == 'Y' && subject.charAt(subject.length() - 2) == 'D' && subject.charAt(subject.length() - 3) == 'O' && subject.charAt(subject.length() - 4) == 'B' && subject.charAt(subject.length() - 5) == ';') {
                subject = subject.substring(0, subject.length() - 5);
                Log.e("stringBuilder", "" + subject);
            }

            // Removes the ';' that ends the message field.
            if (message != null && message.length() > 0 && message.charAt(message.length() - 1) == ';') {
                // The regex removes the whole run of trailing semicolons, so "text;;" becomes
                // "text".
                message = message.replaceFirst(";+$", "");
                Log.e("stringBuilder", "" + message);
            }
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("label",
                    "Email:" + mailto + "\n" +
                            "Sub: " + subject + "\n" +
                            "Message: " + message + "\n" +
                            "Try Now" + "\n" +
                            "https://play.google.com/store/apps/details?id=com.priroto.all.qrcode.reader");
            clipboard.setPrimaryClip(clip);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the current history entry to favorites unless a favorite already carries its id; the
     * toast reports the state as it was before the click.
     */
    private void Favoritecreateqr() {

        // Takes the id from the history table and uses it as the key for both the lookup and the
        // new favorite row.
        qrhistory_id = sqliteHarlper.getonlyid_item();

        qr_favorite = sqliteHarlper.Selectefavoritedata();

        for (int k = 0; k < qr_favorite.size(); k++) {
            // String.matches treats the history id as a regular expression over the whole receipt
            // id, which works as plain equality for ids without regex characters.
            if (qr_favorite.get(k).getReceipt_id().matches(qrhistory_id)) {
                check_value = true;
                break;
            } else {
                check_value = false;
            }
        }

        // An empty favorites list skips the loop, and check_value stays false, so the entry is
        // added.
        if (check_value) {
            check_value = false;
            Toast.makeText(this, "favorite", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Not favorite", Toast.LENGTH_SHORT).show();
            // Stores the same timestamp, content, image path and type used for the history row,
            // tagged "fevorite" and linked by the history id.
            sqliteHarlper.addfevorite(time_ago, qrcode_content, "fevorite", file_path_storedatabase.getAbsolutePath(), qrcode_type, "", qrhistory_id);
        }

    }


    /**
     * The file provider authority must match the one declared in the manifest, or getUriForFile
     * throws. The saved file is a JPEG.
     */
    private void ShareQRCodeImage() {

        Toast.makeText(this, "Share Qr Code", Toast.LENGTH_SHORT).show();

        // Shares the most recently saved file; the URI comes from the FileProvider under the
        // authority string given here.
        uri = FileProvider.getUriForFile(QRCodeEmailGanratedResultActivity.this,
                "com.priroto.all.qrcode.reader.fileprovider",
                file_path_storedatabase);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without having storage access of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/jpeg");
        startActivity(share);
    }


    @Override
    public void onBackPressed() {
        // Starts the category screen and finishes this one, so it leaves the back stack.
        startActivity(new Intent(this, CategoryActivity.class));
        finish();
    }


    @Override
    protected void onResume() {
        // The whole resume path, including the ad setup, sits inside the try, so any exception is
        // swallowed and the screen stays without ads.
        try {
            super.onResume();

            // Has to be set before AdMobConsent, because the consent process receives this
            // reference.
            generate_result_activity = this;
            AdMobConsent();
        } catch (Exception e) {
            e.toString();
        }
    }


    /**
     * Decision order: an ads-removed flag hides the banner; no connection hides it; an EEA user
     * without stored consent starts the consent process and leaves the layout untouched. Otherwise
     * the banner loads only when GOOGLE_PLAY_STORE_USERS_ONLY is true and is hidden when it is
     * false.
     */
    private void AdMobConsent() {


        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            Hide_Ad_Layout();
        } else {
            if (ConstantMethod.isOnline(QRCodeEmailGanratedResultActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        // Neither the hide nor the load runs on this path, so the banner area
                        // keeps its layout state until a later resume finds consent set.
                        ConstantMethod.DoConsentProcess(QRCodeEmailGanratedResultActivity.this, generate_result_activity);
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
        }
    }


    /**
     * Looks the layout up again on each call, because this can run before LoadAd has ever assigned
     * the field.
     */
    private void Hide_Ad_Layout() {
        rel_ad_layout = findViewById(R.id.ad_layout_banner);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // The "npa" = "1" extra, attached through AdMobAdapter, asks AdMob for
            // non-personalized ads, and it is used only when SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }
            // Each resume that loads ads makes a new AdView, which replaces the previous one.
            final AdView mAdView = new AdView(QRCodeEmailGanratedResultActivity.this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(Constant.admob_banner_ad_unit);
            mAdView.loadAd(banner_adRequest);
            RelativeLayout.LayoutParams adParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rel_ad_layout = findViewById(R.id.ad_layout_banner);
            // Clearing the container first keeps only one banner in it across repeated resumes.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(mAdView, adParams);
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

}
