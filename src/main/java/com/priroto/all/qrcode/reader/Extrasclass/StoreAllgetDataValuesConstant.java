package com.priroto.all.qrcode.reader.Extrasclass;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Global mutable holder for the last decoded barcode; every field is static and shared across the
 * whole process.
 */
public final class StoreAllgetDataValuesConstant {

    /**
     * Stays null until a barcode is assigned.
     */
    public static Barcode code;

    //Url Barcode and QRcode value Constant
    public static String base_url = "";

    //Geo location barcode and qr code
    public static String geo_alldata = "";
    /**
     * 0.0 is also a valid coordinate, so it does not mean "unset".
     */
    public static double geo_lat = 0.0D;
    public static double geo_long = 0.0D;

    /**
     * Raw scan text; the email copy splits it on colons.
     */
    public static String intentData = "";


    //Phone numberBarcode and QRcode value constant
    public static String phone_number = "";


    //SMS QR_CODE and Barcode
    public static String sms_number = "";
    public static String sms_body = "";

    public static String sms_getalldata = "";


    // Contacts Barcode and QRcode value constant
    public static String cont_name = "";
    public static String cont_phone = "";
    public static String cont_email = "";
    public static String cont_company = "";
    public static String cont_job_title = "";

    // Text Data
    public static String text_data = "";

    //Email value constant
    public static String message = "";
    public static String subject = "";

    //Wifi data Info
    public static String wifi_ssid = "";
    public static String wifi_password = "";


    // Calender Event Info
    public static Barcode.CalendarDateTime event_start;
    public static Barcode.CalendarDateTime event_end;

    public static String event_status = "";
    public static String event_summarize = "";
    public static String event_discription = "";
    public static String event_location = "";


}
