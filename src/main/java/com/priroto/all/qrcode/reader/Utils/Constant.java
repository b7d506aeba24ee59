/*
 * Holds app-wide settings as static fields that other classes read and write directly: preference
 * and consent key names, an image file name, ad unit ids, links, notification texts and slots for
 * four promoted apps. The final fields are fixed names. The rest are mutable and start with either
 * a default value or null, so reading one before anything assigns it yields that default or null.
 */
package com.priroto.all.qrcode.reader.Utils;

public class Constant {
    //shart key
    public static final String MY_PREFS_NAME = "Sharekey";
    /**
     * This is kept as the string "1" rather than a number, so comparisons with it need string
     * equality.
     */
    public static String favourite = "1";
    /**
     * These int fields default to 0 until assigned, so reading one early gives 0 rather than an
     * error.
     */
    public static int pos;
    public static int int_cat;
    public static int indexposition;
    public static int favouriteindexposition;
    public static String zone;
    public static String api_link;
    /**
     * Every region link holds the same value, so whichever zone is chosen, requests reach the same
     * endpoint.
     */
    public static String all = "https://adserver.example/getApp";
    public static String africa = "https://adserver.example/getApp";
    public static String asia = "https://adserver.example/getApp";
    public static String europe = "https://adserver.example/getApp";
    public static String india = "https://adserver.example/getApp";
    public static String usa = "https://adserver.example/getApp";


    //referance Key
    public static final String GOOGLE_PLAY_STORE_USER_KEY = "GOOGLE_PLAY_STORE_USERS_ONLY";
    public static final String EEA_USER_KEY = "EEA_USER";
    public static final String ADS_CONSENT_SET_KEY = "ADS_CONSENT_SET";
    public static final String SHOW_NON_PERSONALIZE_ADS_KEY = "SHOW_NON_PERSONALIZE_ADS";
    public static final String REMOVE_ADS_KEY = "REMOVE_ADS";


    //barcode Image save name
    public static final String IMAGE_NAME = "barcode_image.jpg";


    //entir app key and share ket
    public static String MERCHANT_ID;
    /**
     * These keys and ids start as null, so reading one before it is assigned yields null. The ad
     * unit ids are AdMob's sample units until the app's own are assigned; the ads SDK refuses to
     * load an ad without one.
     */
    public static String Inapp_PublicKey;
    public static String firebase_key;
    public static String ad_mob_native_ad_id = "ca-app-pub-3940256099942544/2247696110";
    public static String admob_pub_id;
    public static String admob_app_id;
    public static String admob_banner_ad_unit = "ca-app-pub-3940256099942544/6300978111";
    public static String admob_interstial_ad_id = "ca-app-pub-3940256099942544/1033173712";
    public static String roboto_font_path = "Roboto-Regular.ttf";
    public static String privacy_policy_url = "http://policy.example/PrivacyPolicy.html";
    /**
     * Both links end with an empty id parameter, so they only lead to a page once an id is
     * appended.
     */
    public static String more_url = "https://play.google.com/store/apps/developer?id=";
    public static String rate_url = "https://play.google.com/store/apps/details?id=";
    public static String ad_policy_link = "https://adpolicy.example/PrivacyPolicy.html";
    public static String remove_ads_sku = "ad.free";
    public static String fire_base_morning_message = "Generate QR Code Like Email, Wifi, Contact And More Categories.Click Here.";
    public static String fire_base_evening_message = "Click Here to Scan All Categories QR Code Like - Website, Application, Location, Message and more.";


    //fire base app key share key
    public static String static_app_name1;
    public static String static_app_name2;
    public static String static_app_name3;
    public static String static_app_name4;
    public static String static_app_icon_url1;
    public static String static_app_icon_url2;
    public static String static_app_icon_url3;
    public static String static_app_icon_url4;
    public static String static_app_package1;
    public static String static_app_package2;
    public static String static_app_package3;
    public static String static_app_package4;


}
