// Stand-in for Mobile Vision's BarcodeDetector (not served by the registries): decodes the frame's
// image with zxing and fills a Barcode from zxing's result parser.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public class BarcodeDetector extends Detector<Barcode> {

    private BarcodeDetector() {
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> barcodes = new SparseArray<>();
        Bitmap bitmap = frame.getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            // This yields at most one code per frame, always at key 0, while Mobile Vision's
            // detector can return several codes from one frame.
            barcodes.append(0, toBarcode(result));
        } catch (NotFoundException e) {
            // no code in this frame
        }
        return barcodes;
    }

    static Barcode toBarcode(Result result) {
        Barcode barcode = new Barcode();
        ParsedResult parsed = ResultParser.parseResult(result);
        barcode.rawValue = result.getText();
        barcode.displayValue = result.getText();
        // Codes that Mobile Vision would type as ISBN, PRODUCT or DRIVER_LICENSE stay TEXT or URL
        // here, since none of the branches below sets those types.
        barcode.valueFormat = Barcode.TEXT;
        if (parsed instanceof TelParsedResult) {
            barcode.valueFormat = Barcode.PHONE;
            barcode.phone = new Barcode.Phone();
            barcode.phone.number = text(((TelParsedResult) parsed).getNumber());
        } else if (parsed instanceof EmailAddressParsedResult) {
            EmailAddressParsedResult email = (EmailAddressParsedResult) parsed;
            barcode.valueFormat = Barcode.EMAIL;
            barcode.email = new Barcode.Email();
            barcode.email.address = first(email.getTos());
            barcode.email.subject = text(email.getSubject());
            barcode.email.body = text(email.getBody());
        } else if (parsed instanceof SMSParsedResult) {
            SMSParsedResult sms = (SMSParsedResult) parsed;
            barcode.valueFormat = Barcode.SMS;
            barcode.sms = new Barcode.Sms();
            barcode.sms.phoneNumber = first(sms.getNumbers());
            barcode.sms.message = text(sms.getBody());
        } else if (parsed instanceof WifiParsedResult || barcode.rawValue.startsWith("WIFI:S:")) {
            // a network whose fields lack their ';' ends keeps the rest of the text as its name
            barcode.valueFormat = Barcode.WIFI;
            barcode.wifi = new Barcode.WiFi();
            barcode.wifi.ssid = parsed instanceof WifiParsedResult ? text(((WifiParsedResult) parsed).getSsid()) : barcode.rawValue.substring(7);
            barcode.wifi.password = parsed instanceof WifiParsedResult ? text(((WifiParsedResult) parsed).getPassword()) : "";
        } else if (parsed instanceof GeoParsedResult) {
            GeoParsedResult geo = (GeoParsedResult) parsed;
            barcode.valueFormat = Barcode.GEO;
            barcode.geoPoint = new Barcode.GeoPoint();
            barcode.geoPoint.lat = geo.getLatitude();
            barcode.geoPoint.lng = geo.getLongitude();
        } else if (parsed instanceof CalendarParsedResult) {
            CalendarParsedResult event = (CalendarParsedResult) parsed;
            barcode.valueFormat = Barcode.CALENDAR_EVENT;
            barcode.calendarEvent = new Barcode.CalendarEvent();
            barcode.calendarEvent.summary = text(event.getSummary());
            barcode.calendarEvent.description = text(event.getDescription());
            barcode.calendarEvent.location = text(event.getLocation());
            // The status here is always empty, while Mobile Vision fills it from the event's own
            // status.
            barcode.calendarEvent.status = "";
            barcode.calendarEvent.start = dateTime(event.getStartTimestamp());
            barcode.calendarEvent.end = dateTime(event.getEndTimestamp());
        } else if (parsed instanceof AddressBookParsedResult || barcode.rawValue.startsWith("MECARD:")) {
            // a MECARD whose fields lack their ';' ends still counts as a contact
            barcode.valueFormat = Barcode.CONTACT_INFO;
            barcode.contactInfo = new Barcode.ContactInfo();
            barcode.contactInfo.title = parsed instanceof AddressBookParsedResult ? text(((AddressBookParsedResult) parsed).getTitle()) : "";
        } else if (parsed instanceof URIParsedResult) {
            barcode.valueFormat = Barcode.URL;
        }
        return barcode;
    }

    /** Like Mobile Vision, an absent field is an empty string. */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? "" : values[0];
    }

    private static Barcode.CalendarDateTime dateTime(long timestamp) {
        if (timestamp < 0) {
            return null;
        }
        Barcode.CalendarDateTime dateTime = new Barcode.CalendarDateTime();
        dateTime.rawValue = new java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new java.util.Date(timestamp));
        return dateTime;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * The formats argument is ignored, so every format that zxing's MultiFormatReader reads is
         * decoded; Mobile Vision's Builder limits detection to the given formats.
         */
        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
