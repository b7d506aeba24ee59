/*
 * Builds the text payload for a barcode from a type string and either raw text or a Bundle of
 * fields, then renders it as a black-and-white Bitmap through ZXing's MultiFormatWriter. The
 * constructor runs encodeContents at once, which settles the format and, for QR codes, hands off
 * to encodeQRCodeContents to fill contents, displayContents and title and to pass the title and
 * payload to pref.setPref. encodeAsBitmap later reads contents together with this instance's
 * format and dimension. Because contents is static, the bitmap must be drawn before another
 * generator is constructed, since each construction resets and overwrites it.
 */
package com.priroto.all.qrcode.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.priroto.all.qrcode.reader.ShareprefranceClass.MyPref;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeGenerator {
    /**
     * Opaque ARGB colours, used for set and unset modules in encodeAsBitmap.
     */
    public static final int WHITE = 0xFFFFFFFF;
    private static final int DAY_MILLIS = 24 * 60 * 60 * 1000;
    private static final int HOUR_MILLIS = 60 * 60 * 1000;
    private static final int MINUTE_MILLIS = 60 * 1000;
    private static final int SECOND_MILLIS = 1000;
    public static final int BLACK = 0xFF000000;
    /**
     * Static, so every instance reads the payload of whichever generator was constructed last;
     * encodeAsBitmap encodes this value.
     */
    public static String contents;
    /**
     * Used as both requested width and height in pixels; MIN_VALUE only until the constructor
     * assigns it.
     */
    private int dimension = Integer.MIN_VALUE;
    private String displayContents = null;
    /**
     * True only when encodeContents left a non-empty payload; encodeAsBitmap returns null while it
     * is false.
     */
    private boolean encoded = false;
    private BarcodeFormat format = null;
    private String title = null;
    public Context mcontext;
    public MyPref pref;

    public QRCodeGenerator(Context context, String data, Bundle bundle,
                           String type, String format, int dimension) {
        this.dimension = dimension;
        mcontext = context;
        // Must be set before encodeContents runs, because every successful branch of
        // encodeQRCodeContents calls pref.setPref.
        pref=new MyPref(mcontext);
        // data is the payload text and type selects the kind of payload.
        encoded = encodeContents(data, bundle, type, format);
    }

    private boolean encodeContents(String data, Bundle bundle, String type,
                                   String formatString) {

        format = null;
        // A payload from an earlier generator must not count as this one's.
        contents = null;
        // A null or unrecognised format name leaves format null, and the next check then falls
        // back to QR_CODE.
        if (formatString != null) {
            try {
                format = BarcodeFormat.valueOf(formatString);
            } catch (IllegalArgumentException iae) {
                // Ignore it then
            }
        }
        if (format == null || format == BarcodeFormat.QR_CODE) {
            format = BarcodeFormat.QR_CODE;
            encodeQRCodeContents(data, bundle, type);
        } else if (data != null && data.length() > 0) {
            contents = data;
            displayContents = data;
            title = "Text";
        }
        // A type matching no branch also leaves contents null here, so encoded becomes false.
        return contents != null && contents.length() > 0;
    }

    private void encodeQRCodeContents(String otherdata, Bundle bundle,
                                      String type) {
        // Only the APPLICATION, WIFI and CONTACT branches build through these builders; the other
        // branches assign contents directly.
        StringBuilder newContents = new StringBuilder(2048);
        StringBuilder newDisplayContents = new StringBuilder(2048);
        // type must not be null, because equals is called on it directly.
        if (type.equals("TEXT_TYPE")) {
            String data = otherdata;
            Log.d("TEXT", "" + data);
            if (data != null && data.length() > 0) {
                contents = data;
                displayContents = data;
                title ="Text";
                pref.setPref(MyPref.set_type_qrcode,title);
                pref.setPref(MyPref.set_content_qrcode,contents);
            }

        } else if (type.equals("URL_TYPE")) {

            String data = otherdata;
            Log.d("TEXT", "" + data);
            if (data != null && data.length() > 0) {
                contents = data;
                displayContents = data;
                title ="Website";
                pref.setPref(MyPref.set_type_qrcode,title);
                pref.setPref(MyPref.set_content_qrcode,contents);
            }

        } else if (type.equals("APPLICATION_TYPE")) {
            String data = trim(otherdata);
            Log.d("APPLICATION", "" + data);
            if (data != null) {
                newContents.append("market://details?id=").append(
                        escapeMECARD(data));
                newDisplayContents.append(7);
                newDisplayContents.append('\n');
                newDisplayContents.append(data);
                newDisplayContents.append('\n');
            }
            // The append above always adds text, so this holds exactly when the trimmed id was not
            // null.
            if (newDisplayContents.length() > 0) {
                contents = newContents.toString();
                displayContents = newDisplayContents.toString();
                title ="Application";
                pref.setPref(MyPref.set_type_qrcode,title);
                pref.setPref(MyPref.set_content_qrcode,contents);
            } else {
                contents = null;
                displayContents = null;
            }

        } else if (type.equals("EMAIL_TYPE")) {
            String data = trim(otherdata);
            Log.d("EMAIL", "" + data);
            if (data != null) {

                contents ="mailto:" + data;
                displayContents = data;
                title = "EMail";
                pref.setPref(MyPref.set_type_qrcode, title);
                pref.setPref(MyPref.set_content_qrcode, contents);

            }

        } else if (type.equals("PHONE_TYPE")) {
            String data = trim(otherdata);
            Log.d("Phone", "" + data);
            if (data != null) {
                contents ="tel:" + data;
                // The payload keeps the trimmed digits as typed, while only the shown text goes
                // through PhoneNumberUtils formatting.
                displayContents = PhoneNumberUtils.formatNumber(data);
                title ="Phone";
                pref.setPref(MyPref.set_type_qrcode,title);
                pref.setPref(MyPref.set_content_qrcode,contents);
            }

        } else if (type.equals("SMS_TYPE")) {
            // SMS text is neither trimmed nor prefixed, so the payload is exactly the input.
            String data = otherdata;
            Log.d("SMS", "" + data);
            if (data != null && data.length() > 0) {
                contents = data;
                displayContents = data;
                title ="SMS";
                pref.setPref(MyPref.set_type_qrcode,title);
                pref.setPref(MyPref.set_content_qrcode,contents);
            }

        } else if (type.equals("WIFI_TYPE")) {

            Log.d("Constraints", "encodeQRCodeContents:" + otherdata);
            // With no bundle, contents stays null and nothing is stored.
            if (bundle != null) {

                String data = trim(bundle.getString("key_wifi_ssid"));
                // The password is read only when an SSID exists, and the network type only when a
                // password exists.
                if (!TextUtils.isEmpty(data)) {
                    newContents.append("WIFI:S:").append(escapeMECARD(data)).append(';');
                    newDisplayContents.append(8);
                    newDisplayContents.append('\n');
                    newDisplayContents.append(data);
                    newDisplayContents.append('\n');
                    data = trim(bundle.getString("key_wifi_password"));
                    if (!TextUtils.isEmpty(data)) {
                        newContents.append("P:");
                        newDisplayContents.append('\n');
                        newContents.append(escapeMECARD(data)).append(';');
                        newDisplayContents.append('\n');
                        data = trim(bundle.getString("key_wifi_network_type"));
                        if (!TextUtils.isEmpty(data)) {
                            // The network type is not escaped. For SSID "Home", password "a;b" and
                            // type "WPA" the result is "WIFI:S:Home;P:a\;b;T:WPA;;".
                            newContents.append("T:").append(data).append(';');
                            newDisplayContents.append('\n');
                            newDisplayContents.append(data);
                            newDisplayContents.append('\n');
                        }
                    }
                }
                // Non-empty only when an SSID was found, since every display append happens inside
                // that check.
                if (newDisplayContents.length() > 0) {
                    // The closing ';' ends the WIFI text.
                    contents = newContents.append(';').toString();
                    displayContents = newDisplayContents.toString();
                    title ="WIFI";
                    pref.setPref(MyPref.set_type_qrcode,title);
                    pref.setPref(MyPref.set_content_qrcode,contents);
                } else {
                    contents = null;
                    displayContents = null;
                }
            }

        } else if (type.equals("CONTACT_TYPE")) {
            Log.e("CONTACT", "" + otherdata);
            if (bundle != null) {

                String data = trim(bundle.getString("key_name"));
                // Phone, email and address are read only when a name exists; each is optional.
                // Name "Ann" with phone "555" gives "MECARD:N:Ann;TEL:555;;".
                if (!TextUtils.isEmpty(data)) {
                    newDisplayContents.append(10);
                    newDisplayContents.append(data);
                    newContents.append("MECARD:");
                    newContents.append("N:").append(escapeMECARD(data)).append(';');
                    data = trim(bundle.getString("key_phone"));
                    if (!TextUtils.isEmpty(data)) {
                        newContents.append("TEL:").append(
                                escapeMECARD(data)).append(';');
                        newDisplayContents.append(data);
                    }
                    data = trim(bundle.getString("key_email"));
                    if (!TextUtils.isEmpty(data)) {
                        newContents.append("EMAIL:").append(
                                escapeMECARD(data)).append(';');
                        newDisplayContents.append(data);
                    }
                    data = trim(bundle.getString("key_address"));
                    if (!TextUtils.isEmpty(data)) {
                        newContents.append("ADR:").append(
                                escapeMECARD(data)).append(';');
                        newDisplayContents.append(data);
                    }
                }
                if (newDisplayContents.length() > 0) {
                    // The closing ';' ends the MECARD text.
                    contents = newContents.append(';').toString();
                    displayContents = newDisplayContents.toString();
                    title ="Contact";
                    pref.setPref(MyPref.set_type_qrcode,title);
                    pref.setPref(MyPref.set_content_qrcode,contents);
                } else {
                    contents = null;
                    displayContents = null;
                }
            }

        } else if (type.equals("LOCATION_TYPE")) {
            Log.e("LOCATION", "" + otherdata);
            if (bundle != null) {
                double latitude = bundle.getDouble("key_latitude", -33.852);
                double longitude = bundle.getDouble("key_longitude", 151.211);
                String Address = bundle.getString("lat_address", "");
                String Address_City = bundle.getString("lat_city", "");
                String Address_State = bundle.getString("lat_state", "");
                String Address_Country = bundle.getString("lat_contry", "");
                // The defaults act as a "not supplied" marker. If either coordinate equals its
                // default, nothing is encoded.
                if (latitude != -33.852 && longitude != 151.211) {
                    // The address parts go in the geo URI's query. Empty parts still add their
                    // commas. For example, 12.5 and 77.1 with no address give "geo:12.5,77.1?q=,,,".
                    contents = "geo:" + latitude + ',' + longitude + "?q="+Address+","
                    +Address_City+","+Address_State+","+Address_Country;
                    // The shown text keeps only the coordinates and leaves out the address parts.
                    displayContents = latitude + "," + longitude;
                    title ="Location";
                    Log.e("Constraints", "encodeQRCodeContents: locationare" +
                            "" +contents);
                    pref.setPref(MyPref.set_type_qrcode,title);
                    pref.setPref(MyPref.set_content_qrcode,contents);
                }
            }

        }
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        // Returns null rather than throwing when construction produced no payload.
        if (!encoded)
            return null;
        Map<EncodeHintType, Object> hints = null;
        // A character-set hint is added only when some character needs it; otherwise the writer
        // uses its own default.
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        // The returned matrix's size is read back, so the pixel buffer follows the matrix rather
        // than dimension.
        BitMatrix result = writer.encode(contents, format, dimension,
                dimension, hints);
        int width = result.getWidth();
        int height = result.getHeight();
        // Row-major layout: with width 300, module (2, 1) lands at index 1*300+2 = 302.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Stride equals width because the rows are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static String guessAppropriateEncoding(CharSequence contents) {

        for (int i = 0; i < contents.length(); i++) {
            // Characters up to 0xFF need no hint, so "café" returns null while "€" (0x20AC)
            // returns "UTF-8".
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Returns null for null or all-whitespace input: "  " gives null, " ab " gives "ab".
     */
    private static String trim(String s) {
        if (s == null) {
            return null;
        }
        String result = s.trim();
        return result.length() == 0 ? null : result;
    }

    // Escapes ':' and ';' with a backslash.
    private String escapeMECARD(String s) {
        if (s == null) {
            return s;
        }
        // Returns the same string unchanged when it has neither delimiter.
        if (s.indexOf(':') < 0 && s.indexOf(';') < 0) {
            return s;
        }
        // Each ':' or ';' gets a backslash before it, so "a:b;c" becomes "a\:b\;c"; the builder
        // grows past its starting capacity as needed.
        StringBuilder result = new StringBuilder(s.length());
        int length = s.length();
        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            if (c == ':' || c == ';') {
                result.append('\\');
            }
            result.append(c);
        }
        return result.toString();
    }

}
