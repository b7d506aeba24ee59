/*
 * Static helpers that screens call directly. Apart from TAG they keep no fields; the methods share
 * state through FastSave keys and Constant's static fields instead. DoConsentProcess asks the
 * consent SDK for the user's status. For EEA users it either records an already stored choice
 * through SaveConsent or shows ShowAdMobConsentDialog, whose buttons save consent through
 * SaveConsent, start PurchaseRemoveAds, close the app's activities or open the privacy policy.
 * Get_Link overwrites Constant.zone and Constant.api_link from the device time zone, so those
 * fields reflect its latest call.
 */
package com.priroto.all.qrcode.reader.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.priroto.all.qrcode.reader.R;

import java.util.TimeZone;

/**
 * Helpers shared by every screen: navigation bar colours, network state, toasts, the ads consent
 * flow, the promoted-app dialog, rating and the promoted-apps link for the device's region.
 */
public class ConstantMethod {

    /**
     * Used only to log a failed consent update.
     */
    private static final String TAG = "ConstantMethod";

    public static void BottomNavigationColor(Activity activity) {
        NavigationColor(activity, R.color.colorPrimary);
    }

    public static void GelleryStylethemeNavigationColor(Activity activity) {
        NavigationColor(activity, R.color.gallery_qrcode_color_theme);
    }

    public static void fevoriteStylethemeNavigationColor(Activity activity) {
        NavigationColor(activity, R.color.fevourtie_qrcode_color_theme);
    }

    public static void createqrcodestyleNavigationColor(Activity activity) {
        NavigationColor(activity, R.color.create_qrcode_color_theme);
    }

    /**
     * Each public colour helper passes a colour resource id here; getColor turns it into the ARGB
     * value the window needs.
     */
    private static void NavigationColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(activity.getResources().getColor(color));
    }

    /**
     * Returns false when there is no active network (null) and also when a network exists but is
     * not connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivity_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network_info = connectivity_manager.getActiveNetworkInfo();
        return network_info != null && network_info.isConnected();
    }

    public static void ShowSuccessToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void ShowInfoToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The splash screen's consent request for the other screens: stores EEA_USER, REMOVE_ADS,
     * SHOW_NON_PERSONALIZE_ADS and ADS_CONSENT_SET the same way, and shows the same dialog while
     * the status is unknown, but moves to no other screen.
     */
    public static void DoConsentProcess(final Context context, final Activity activity) {
        String[] publisherIds = {Constant.admob_pub_id};
        ConsentInformation.getInstance(context).requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // This is true when the location is unknown as well, so a user whose region cannot
                // be determined is treated as an EEA user.
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    // EEA_USER is stored before the status is examined, so it is set even when the
                    // dialog branch below saves nothing.
                    FastSave.getInstance().saveBoolean("EEA_USER", true);
                    if (consentStatus == ConsentStatus.PERSONALIZED) {
                        SaveConsent(context, ConsentStatus.PERSONALIZED, false);
                    } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        SaveConsent(context, ConsentStatus.NON_PERSONALIZED, true);
                    } else if (activity != null && !activity.isFinishing()) {
                        ShowAdMobConsentDialog(activity);
                    }
                } else {
                    // Outside the EEA no consent flags are written at all.
                    FastSave.getInstance().saveBoolean("EEA_USER", false);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // On failure the status is only logged: no FastSave key changes and no dialog
                // appears.
                Log.e(TAG, "Status Failed :" + errorDescription);
            }
        });
    }

    /**
     * Both the stored-status path and the dialog buttons end here, writing the SDK status plus
     * three flags. REMOVE_ADS is reset to false on every consent choice. Example: the continue
     * button passes PERSONALIZED and false, storing SHOW_NON_PERSONALIZE_ADS = false and
     * ADS_CONSENT_SET = true.
     */
    private static void SaveConsent(Context context, ConsentStatus consentStatus, boolean non_personalize) {
        ConsentInformation.getInstance(context).setConsentStatus(consentStatus);
        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", non_personalize);
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
    }

    private static void ShowAdMobConsentDialog(final Activity activity) {
        final Dialog eu_consent_dialog = new Dialog(activity, R.style.TransparentBackground);
        eu_consent_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        eu_consent_dialog.setContentView(R.layout.eu_consent_custom);
        // Not cancelable, so back and outside taps do nothing; the user must pick one of the four
        // buttons.
        eu_consent_dialog.setCancelable(false);

        // The app name fills both the title and the description sentence below.
        String app_name = activity.getResources().getString(R.string.app_name);
        ((TextView) eu_consent_dialog.findViewById(R.id.eudialog_txt_appname)).setText(app_name);
        ((TextView) eu_consent_dialog.findViewById(R.id.eudialog_txt_care)).setText("We care about your privacy & data security.We keep this app free by showing ads.");
        ((TextView) eu_consent_dialog.findViewById(R.id.eudialog_txt_askcontinue)).setText("Can we continue to use yor data to tailor ads for you?");
        ((TextView) eu_consent_dialog.findViewById(R.id.eudialog_txt_desc)).setText("You can change your choice anytime for " + app_name + " in the app settings.Our partners collect data and use a unique identifier on your device to show you ads.");
        TextView eudialog_lbl_learnmore = eu_consent_dialog.findViewById(R.id.eudialog_lbl_learnmore);
        eudialog_lbl_learnmore.setText("Privacy & Policy\nHow App & our partners uses your data!");

        eu_consent_dialog.findViewById(R.id.eudialog_rel_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eu_consent_dialog.cancel();
                ShowSuccessToast(activity, "Thank you for continue to see personalize ads!");
                SaveConsent(activity, ConsentStatus.PERSONALIZED, false);
            }
        });
        eu_consent_dialog.findViewById(R.id.eudialog_rel_irrelevant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eu_consent_dialog.cancel();
                ShowSuccessToast(activity, "Thank you for continue to see non-personalize ads!");
                SaveConsent(activity, ConsentStatus.NON_PERSONALIZED, true);
            }
        });
        eu_consent_dialog.findViewById(R.id.eudialog_rel_removeads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eu_consent_dialog.cancel();
                // Remove-ads closes the dialog without saving consent; REMOVE_ADS becomes true
                // only if the purchase later completes, and ADS_CONSENT_SET is left untouched.
                PurchaseRemoveAds(activity);
            }
        });
        eu_consent_dialog.findViewById(R.id.eudialog_rel_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eu_consent_dialog.cancel();
                // Exit finishes this activity and the ones below it with the same affinity.
                // Nothing is saved, so the status stays unknown and the dialog is shown again next
                // time.
                activity.finishAffinity();
            }
        });
        eudialog_lbl_learnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Learn-more leaves the dialog open, so the user still has to choose after reading
                // the policy.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.privacy_policy_url)));
            }
        });
        eu_consent_dialog.show();
    }

    /**
     * Starts the remove-ads purchase from a screen that holds no billing processor of its own; a
     * completed purchase stores REMOVE_ADS.
     */
    private static void PurchaseRemoveAds(final Activity activity) {
        final BillingProcessor[] billing_process = new BillingProcessor[1];
        billing_process[0] = new BillingProcessor(activity, Constant.Inapp_PublicKey, Constant.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                // Only a completed purchase writes anything; billing errors, restored history and
                // initialisation are ignored.
                FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
            }

            @Override
            public void onBillingInitialized() {
            }
        });
        billing_process[0].purchase(activity, Constant.remove_ads_sku);
    }

    /**
     * Shows one promoted app with its name and icon; its button opens the app's store page.
     */
    public static void OpenDialog(String app_name, String icon_url, final String package_name, final Activity activity, ImageLoader image_loader, DisplayImageOptions image_loader_options) {
        final Dialog app_dialog = new Dialog(activity, R.style.TransparentBackground);
        app_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        app_dialog.setContentView(R.layout.dialog_promoted_app);
        ((TextView) app_dialog.findViewById(R.id.dialog_app_name)).setText(app_name);
        // The icon is fetched by the caller's ImageLoader using the caller's display options, so
        // the dialog can appear before the icon does.
        image_loader.displayImage(icon_url, (ImageView) app_dialog.findViewById(R.id.dialog_app_icon), image_loader_options);
        Button btn_install = app_dialog.findViewById(R.id.dialog_app_btn_install);
        btn_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app_dialog.dismiss();
                // The store link is rate_url with the package appended; a package such as
                // "com.example.app" is simply concatenated, with nothing in between.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.rate_url + package_name)));
            }
        });
        app_dialog.show();
    }

    public static void RateApp(Activity activity) {
        // Uses the same store prefix as OpenDialog, but with this app's own package.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.rate_url + activity.getPackageName())));
    }

    /**
     * Picks the promoted-apps link for the region of the device's time zone.
     */
    public static void Get_Link() {
        // The India check must come before the generic "Asia/" prefix, since otherwise Kolkata (or
        // its older id Calcutta) would fall under "asia". Traced: "Asia/Tokyo" gives asia,
        // "US/Eastern" gives usa, "America/Sao_Paulo" also gives usa, and "Australia/Sydney"
        // matches no prefix and gives all.
        String time_zone = TimeZone.getDefault().getID();
        if (time_zone.equals("Asia/Kolkata") || time_zone.equals("Asia/Calcutta")) {
            Constant.zone = "india";
            Constant.api_link = Constant.india;
        } else if (time_zone.startsWith("Asia/")) {
            Constant.zone = "asia";
            Constant.api_link = Constant.asia;
        } else if (time_zone.startsWith("Europe/")) {
            Constant.zone = "europe";
            Constant.api_link = Constant.europe;
        } else if (time_zone.startsWith("Africa/")) {
            Constant.zone = "africa";
            Constant.api_link = Constant.africa;
        } else if (time_zone.startsWith("America/") || time_zone.startsWith("US/")) {
            Constant.zone = "usa";
            Constant.api_link = Constant.usa;
        } else {
            Constant.zone = "all";
            Constant.api_link = Constant.all;
        }
    }
}
