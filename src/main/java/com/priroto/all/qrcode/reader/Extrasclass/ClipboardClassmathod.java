/*
 * Builds share text from the scanned values held in StoreAllgetDataValuesConstant's static fields
 * and puts it on the system clipboard as the primary clip, replacing whatever was there. Each
 * public method handles one kind of code: it reads the matching fields, which must be filled
 * before the call, formats them line by line and sets a clip labelled "label". Most methods append
 * a "Try Now" line and the store link, while the contact and calendar ones copy the raw values
 * only. Methods wrapped in try print the stack trace on a parse failure and leave the clipboard
 * unchanged.
 */
package com.priroto.all.qrcode.reader.Extrasclass;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ClipboardClassmathod {
    private static final String TAG = "Locationlat";
    /**
     * Context used to look up the clipboard service and, in clipwifi, to show a toast.
     */
    public Context mcontext;


    public ClipboardClassmathod(Context context) {
        mcontext = context;

    }


    /**
     * Copies intentData followed by the contact name, phone, email, company and job title, one per
     * line with a trailing newline; there is no try, so a failure here reaches the caller.
     */
    public void contactclipinfomathod() {
        StringBuilder sb = new StringBuilder();
        sb.append(StoreAllgetDataValuesConstant.intentData);
        sb.append("\n");
        sb.append(StoreAllgetDataValuesConstant.cont_name);
        sb.append("\n");
        sb.append(StoreAllgetDataValuesConstant.cont_phone);
        sb.append("\n");
        sb.append(StoreAllgetDataValuesConstant.cont_email);
        sb.append("\n");
        sb.append(StoreAllgetDataValuesConstant.cont_company);
        sb.append("\n");
        sb.append(StoreAllgetDataValuesConstant.cont_job_title);
        sb.append("\n");

        ClipboardManager clipboard = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", sb);
        clipboard.setPrimaryClip(clip);

    }


    public void emailclipinfomathod() {
        Log.e("emailclipinfomathod", "emailclipinfomathod: " + StoreAllgetDataValuesConstant.intentData);

        try {

            String[] details = StoreAllgetDataValuesConstant.intentData.split(":");
            String address = details[2];
            String subject = details[3];
            String message = details[4];

            Log.e(TAG, "AboutInfoEmail1: details" + address);
            Log.e(TAG, "AboutInfoEmail1: details" + subject);
            Log.e(TAG, "AboutInfoEmail1: details" + message);

            if (address != null && address.length() > 0 && address.charAt(address.length() - 1) == 'B'
                    && address.charAt(address.length() - 2) == 'U' && address.charAt(address.length() - 3) == 'S' &&
                    address.charAt(address.length() - 4) == ';') {
                address = address.substring(0, address.length() - 4);
            }
            // Likewise cuts the five-character ";BODY" suffix, turning "Hi;BODY" into "Hi".
            if (subject != null && subject.length() > 0 && subject.charAt(subject.length() - 1) == 'Y'
                    && subject.charAt(subject.length() - 2) == 'D' && subject.charAt(subject.length() - 3) == 'O'
                    && subject.charAt(subject.length() - 4) == 'B' && subject.charAt(subject.length() - 5) == ';') {
                subject = subject.substring(0, subject.length() - 5);
                Log.e("stringBuilder", "" + subject);
            }
            // Removes the ';' terminator that ends the text, so "Hello;;" becomes "Hello".
            if (message != null && message.length() > 0 && message.charAt(message.length() - 1) == ';') {
                message = message.replaceFirst(";+$", "");
                Log.e("stringBuilder", "" + message);
            }

            ClipboardManager clipboard = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text puts the address, subject and message on their own labelled lines,
            // then the "Try Now" line and the store link.
            ClipData clip = ClipData.newPlainText("label", "Email:" + address +"\nSub: "+ subject + "\nMessage: "+ message +"\nTry Now" +"\n"+ "https://play.google.com/store/apps/details?id=" + "com.priroto.all.qrcode.reader");
            clipboard.setPrimaryClip(clip);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Copies the part of phone_number after the first ':', so "tel:12345" gives "12345"; text
     * after a second ':' is dropped, and a value with no ':' throws inside the try and copies
     * nothing.
     */
    public void phoneclipinfomathod() {

        try {

            String numberc[] = StoreAllgetDataValuesConstant.phone_number.split(":");
            String phone = numberc[1];

            StringBuilder sb = new StringBuilder();
            sb.append("Phone" + " :");
            sb.append(" ");
            sb.append(phone);
            sb.append("\n");
            sb.append("Try Now");
            sb.append("\n");

            sb.append("https://play.google.com/store/apps/details?id=");
            sb.append("com.priroto.all.qrcode.reader");

            Log.e(TAG, "AboutInfoCopy: copy" + sb.toString());

            ClipboardManager clipboard = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", sb.toString());
            clipboard.setPrimaryClip(clip);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Uses sms_number and sms_body as they were stored, with no parsing here; the result reads
     * "Phone: …" and "Message: …", then the store lines.
     */
    public void smsclipinfomathod() {

        try {

            String sms = StoreAllgetDataValuesConstant.sms_body;
            String numberText = StoreAllgetDataValuesConstant.sms_number;

            Log.e("sms", numberText);

            StringBuilder sb = new StringBuilder();
            sb.append("Phone:");
            sb.append(" ");
            sb.append(numberText);
            sb.append("\n");
            sb.append("Message:");
            sb.append(" ");
            sb.append(sms);
            sb.append("\n");
            sb.append("Try Now");
            sb.append("\n");

            sb.append("https://play.google.com/store/apps/details?id=");
            sb.append("com.priroto.all.qrcode.reader");

            Log.e(TAG, "AboutInfoCopy: copy" + sb.toString());

            ClipboardManager clipboard = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", sb.toString());
            clipboard.setPrimaryClip(clip);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Copies text_data unchanged after a "Text:" label; the StringBuilder itself is passed as the
     * clip text, since newPlainText accepts any CharSequence.
     */
    public void textclipboard() {
        try {

            StringBuilder sb = new StringBuilder();
            sb.append("Text:");
            sb.append(" ");
            sb.append(StoreAllgetDataValuesConstant.text_data);
            sb.append("\n");

            sb.append("Try Now");
            sb.append("\n");

            sb.append("https://play.google.com/store/apps/details?id=");
            sb.append("com.priroto.all.qrcode.reader");

            ClipboardManager clipboard = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", sb);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as copywebapplication but with an "Application:" label, and without a try, so a
     * failure reaches the caller.
     */
    public void clipOpenApplication() {
        StringBuilder sb = new StringBuilder();
        sb.append("Application:");
        sb.append(" ");
        sb.append(StoreAllgetDataValuesConstant.base_url);
        sb.append("\n");

        sb.append("Try Now");
        sb.append("\n");

        sb.append("https://play.google.com/store/apps/details?id=");
        sb.append("com.priroto.all.qrcode.reader");

        ClipboardManager clipboard = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", sb);
        clipboard.setPrimaryClip(clip);
    }


    public void clipwifi() {

        // The toast appears before parsing, so it shows even when the copy below fails.
        Toast.makeText(mcontext, "Copy Content", Toast.LENGTH_SHORT).show();

        try {

            // wifi_ssid is split on ':' and read by position: part 0 is the SSID, part 2 the type
            // and part 3 the password, while part 1 is skipped. Fewer than four parts throw and
            // nothing is copied, and a password holding ':' is cut at that colon.
            String[] fields = StoreAllgetDataValuesConstant.wifi_ssid.split(":");

            String Ssid_wifi = fields[0];
            String Type_wifi = fields[2];
            String Password_wifi = fields[3];

            StringBuilder sb = new StringBuilder();
            sb.append("SSID:");
            sb.append(" ");
            sb.append(Ssid_wifi);
            sb.append("\n");
            sb.append("Type:");
            sb.append(" ");
            sb.append(Type_wifi);
            sb.append("\n");
            sb.append("Password:");
            sb.append(" ");
            sb.append(Password_wifi);
            sb.append("\n");
            sb.append("Try Now");
            sb.append("\n");
            sb.append("https://play.google.com/store/apps/details?id=");
            sb.append("com.priroto.all.qrcode.reader");

            ClipboardManager clipboard = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", sb.toString());
            clipboard.setPrimaryClip(clip);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clipBoarlocation() {

        Log.e(TAG, "clipBoarlocation: hello friends location" + StoreAllgetDataValuesConstant.geo_alldata);
        try {

            // Keeps only the text between the first and second ':', so "geo:12.3,45.6" yields
            // "12.3,45.6"; without a ':' the index throws and the catch skips the copy.
            String location = StoreAllgetDataValuesConstant.geo_alldata.split(":")[1];

            Log.e(TAG, "Aboutlocation: " + location);
            Log.e(TAG, "Aboutlocation: " + location);


            StringBuilder sb = new StringBuilder();
            sb.append("Address:");
            sb.append(" ");
            sb.append(location);
            sb.append("\n");
            sb.append("Try Now");
            sb.append("\n");
            sb.append("https://play.google.com/store/apps/details?id=");
            sb.append("com.priroto.all.qrcode.reader");

            Log.e(TAG, "AboutInfoCopy: copy" + sb.toString());

            ClipboardManager clipboard = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", sb.toString());
            clipboard.setPrimaryClip(clip);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Copies the event end, status, description, location and summary, one per line. event_end is
     * a Barcode.CalendarDateTime appended through its toString, a null field appears as "null",
     * and event_start is not included.
     */
    public void clipCalenderEvent() {

        StringBuilder sb = new StringBuilder();
        sb.append(StoreAllgetDataValuesConstant.event_end);
        sb.append("\n");
        sb.append(StoreAllgetDataValuesConstant.event_status);
        sb.append("\n");
        sb.append(StoreAllgetDataValuesConstant.event_discription);
        sb.append("\n");
        sb.append(StoreAllgetDataValuesConstant.event_location);
        sb.append("\n");
        sb.append(StoreAllgetDataValuesConstant.event_summarize);
        sb.append("\n");

        ClipboardManager clipboard = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", sb);
        clipboard.setPrimaryClip(clip);

    }

    /**
     * Copies base_url after a "Website:" label, followed by the store lines.
     */
    public void copywebapplication() {

        try {


            StringBuilder sb = new StringBuilder();
            sb.append("Website:");
            sb.append(" ");
            sb.append(StoreAllgetDataValuesConstant.base_url);
            sb.append("\n");

            sb.append("Try Now");
            sb.append("\n");

            sb.append("https://play.google.com/store/apps/details?id=");
            sb.append("com.priroto.all.qrcode.reader");

            ClipboardManager clipboard = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", sb);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
