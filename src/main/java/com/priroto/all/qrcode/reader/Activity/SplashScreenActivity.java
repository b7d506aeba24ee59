/*
 * Runs the app's launch screen: after a 5000 ms wait it decides, from the remove-ads purchase,
 * stored FastSave flags, network state and ad-consent status, whether to show an interstitial ad
 * before opening StartActivity. The billing processor is created in setView, and its callbacks can
 * also jump to the ad-free path once the remove-ads product is owned. Consent is resolved through
 * ConsentInformation, with a custom dialog for EEA users whose status is unknown; the choice is
 * stored under ADS_CONSENT_SET and SHOW_NON_PERSONALIZE_ADS. The Ad_Show flag is shared by the ad
 * listener and timed fallbacks: whichever opens the home screen first clears it, so the others
 * skip.
 */
package com.priroto.all.qrcode.reader.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashScreenActivity extends AppCompatActivity {

    String TAG="SplashActivity :";

    Typeface roboto_font_type;
    private InterstitialAd interstitialAd;
    /**
     * Set true by LoadAd once an ad request is started and cleared by either home-screen method;
     * every delayed ad fallback checks it before navigating.
     */
    boolean Ad_Show = false;


    AdRequest interstitial_adRequest;

    private BillingProcessor billing_process;
    /**
     * Set true only when the billing service reports it has initialized.
     */
    boolean readyToPurchase = false;
    private static final String LOG_TAG = "iabv3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws,
        // so full-screen setup has to come first.
        setFullScreen();

        setContentView(R.layout.activity_splash_screen);
        ConstantMethod.BottomNavigationColor(this);
        setView();
    }

    private void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View mView = this.getWindow().getDecorView();
        // Hides only the navigation bar; without an immersive flag it reappears on the next user
        // touch.
        int uiOption = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        mView.setSystemUiVisibility(uiOption);
    }

    private void setView() {
        roboto_font_type = Typeface.createFromAsset(getAssets(), Constant.roboto_font_path);

        // Only warns the user; the billing processor is still created and the launch flow
        // continues.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        // Each handler callback that can learn of a purchase calls updateViews, which moves on
        // without ads if the remove-ads product is owned.
        billing_process = new BillingProcessor(this, Constant.Inapp_PublicKey, Constant.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                updateViews();
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
            }

            @Override
            public void onBillingInitialized() {
                readyToPurchase = true;
                updateViews();
            }

            @Override
            public void onPurchaseHistoryRestored() {
                // Lists owned products and subscriptions for the log only; the decision is made by
                // updateViews afterwards.
                for (String sku : billing_process.listOwnedProducts())
                    Log.d(LOG_TAG, "Owned Managed Product: " + sku);
                for (String sku : billing_process.listOwnedSubscriptions())
                    Log.d(LOG_TAG, "Owned Subscription: " + sku);
                updateViews();
            }
        });
        billing_process.isPurchased(Constant.remove_ads_sku);

        // The launch decision runs 5000 ms later, on the main thread, so billing initialization
        // callbacks may already have run by then.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // This branch only records REMOVE_ADS as true; it starts no screen itself.
                if (billing_process.isPurchased(Constant.remove_ads_sku)) {
                    Log.e("clean12345","yes");
                    FastSave.getInstance().saveBoolean("REMOVE_ADS",true);

                } else {
                    Log.e("clean12345","no");
                    // Decision table: REMOVE_ADS stored true goes without ads; online with no
                    // consent stored goes to DoConsentProcess; every other case lets
                    // GOOGLE_PLAY_STORE_USERS_ONLY choose, true meaning ads and false or absent
                    // meaning no ads.
                    if(!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
                    {
                        if(ConstantMethod.isOnline(SplashScreenActivity.this)) {

                            if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false)) {

                                // The flag defaults to false, so unless it has been stored as true
                                // the ad-free path is taken.
                                if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false)){
                                    ContinueAdsProcess();
                                }
                                else {
                                    ContinueWithoutAdsProcess();
                                }
                            }
                            else {
                                DoConsentProcess();
                            }
                        }
                        else {

                            // Offline, consent is not checked at all; only the stored flag decides
                            // between the two paths.
                            if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                                ContinueAdsProcess();
                            } else {
                                ContinueWithoutAdsProcess();
                            }
                        }
                    }
                    else{
                        ContinueWithoutAdsProcess();
                    }
                }
            }
        }, 5000);
    }

    private void DoConsentProcess() {
        //Do Ads Consent Code
        String deviceId = md5(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
        ConsentInformation consentInformation = ConsentInformation.getInstance(SplashScreenActivity.this);
        String[] publisherIds = {Constant.admob_pub_id};

        // The update is asynchronous; exactly one of the two listener methods below continues the
        // launch flow.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.

                boolean isUserEurope = ConsentInformation.getInstance(SplashScreenActivity.this).isRequestLocationInEeaOrUnknown();
                // The check is true when the location is in the EEA and also when it cannot be
                // determined, so an unknown location is handled as EEA.
                if (isUserEurope) {
                    Log.e(TAG,"User is from EEA!");
                    FastSave.getInstance().saveBoolean("EEA_USER",true);
                    // A previously stored consent is reapplied and the flags are rewritten, so the
                    // next online launch skips this process because ADS_CONSENT_SET is now true.
                    if (consentStatus == ConsentStatus.PERSONALIZED) {
                        Log.e("Consent Status :","User approve PERSONALIZED Ads!");
                        ConsentInformation.getInstance(SplashScreenActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        FastSave.getInstance().saveBoolean("REMOVE_ADS",false);
                        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS",false);
                        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET",true);

                        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false)){
                            ContinueAdsProcess();
                        }
                        else {
                            ContinueWithoutAdsProcess();
                        }
                    }
                    else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        Log.e(TAG,"User approve NON_PERSONALIZED Ads!");
                        ConsentInformation.getInstance(SplashScreenActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        FastSave.getInstance().saveBoolean("REMOVE_ADS",false);
                        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS",true);
                        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET",true);
                        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false)) {
                            ContinueAdsProcess();
                        }
                        else {
                            ContinueWithoutAdsProcess();
                        }
                    }
                    else if (consentStatus == ConsentStatus.UNKNOWN) {

                        // The dialog is shown non-cancelable, so the flow continues only through
                        // one of its option buttons.
                        Log.e(TAG,"User has neither granted nor declined consent!");
                        //Show Dialog for consent
                        ShowAdMobConsentDialog(false);

                    }
                }
                else {
                    // Outside the EEA, ADS_CONSENT_SET is left unset, so the next online launch
                    // without REMOVE_ADS runs this consent check again.
                    Log.e(TAG,"User is not from EEA!");
                    FastSave.getInstance().saveBoolean("EEA_USER",false);
                    if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false)){
                        ContinueAdsProcess();
                    }
                    else {
                        ContinueWithoutAdsProcess();
                    }

                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Log.e("Consent Status :","Status Failed :"+errorDescription);
                // On failure the same choice is made as when offline, except that a stored
                // REMOVE_ADS forces the ad-free path.
                if(!FastSave.getInstance().getBoolean("REMOVE_ADS",false)) {
                    if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false)){
                        ContinueAdsProcess();
                    }
                    else {
                        ContinueWithoutAdsProcess();
                    }
                }
                else{
                    ContinueWithoutAdsProcess();
                }
            }
        });
    }

    /**
     * Builds the lowercase hex MD5 of the string's default-charset bytes, two digits per byte, so
     * 32 characters in all; returns an empty string if MD5 is unavailable, and a null argument
     * throws.
     */
    public static final String md5(final String toEnc) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(toEnc.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF maps the signed byte to 0..255, e.g. byte -1 becomes 255 and
                // gives ff instead of a sign-extended ffffffff.
                String s = Integer.toHexString(bytes[i] & 0xFF);
                // Pads single digits, e.g. byte 10 gives a, which becomes 0a, keeping every byte
                // at exactly two characters.
                while (s.length() < 2) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            return sb.toString(); //This is an MD5-hash of your string.
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the consent dialog: continue stores personalized consent, irrelevant stores
     * non-personalized consent, remove-ads starts a purchase and exit quits; the first two then
     * load an ad.
     */
    public void ShowAdMobConsentDialog(boolean cancleable) {
        final Dialog eu_consent_dialog = new Dialog(this, R.style.TransparentBackground);
        eu_consent_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        eu_consent_dialog.setContentView(R.layout.eu_consent_custom);
        // With false, back presses and outside touches do not dismiss it, leaving only the option
        // rows to close it.
        eu_consent_dialog.setCancelable(cancleable);
        TextView eudialog_txt_appname = eu_consent_dialog.findViewById(R.id.eudialog_txt_appname);
        TextView eudialog_txt_care = eu_consent_dialog.findViewById(R.id.eudialog_txt_care);
        TextView eudialog_txt_askcontinue = eu_consent_dialog.findViewById(R.id.eudialog_txt_askcontinue);
        TextView eudialog_txt_desc = eu_consent_dialog.findViewById(R.id.eudialog_txt_desc);

        TextView eudialog_lbl_learnmore = eu_consent_dialog.findViewById(R.id.eudialog_lbl_learnmore);
        TextView eudialog_lbl_continue = eu_consent_dialog.findViewById(R.id.eudialog_lbl_continue);
        TextView eudialog_lbl_irrelevant = eu_consent_dialog.findViewById(R.id.eudialog_lbl_irrelevant);
        TextView eudialog_lbl_removeads = eu_consent_dialog.findViewById(R.id.eudialog_lbl_removeads);
        TextView eudialog_lbl_exit = eu_consent_dialog.findViewById(R.id.eudialog_lbl_exit);

        eudialog_txt_appname.setTypeface(roboto_font_type);
        eudialog_txt_care.setTypeface(roboto_font_type);
        eudialog_txt_askcontinue.setTypeface(roboto_font_type);
        eudialog_txt_desc.setTypeface(roboto_font_type);
        eudialog_lbl_learnmore.setTypeface(roboto_font_type);
        eudialog_lbl_continue.setTypeface(roboto_font_type);
        eudialog_lbl_irrelevant.setTypeface(roboto_font_type);
        eudialog_lbl_removeads.setTypeface(roboto_font_type);
        eudialog_lbl_exit.setTypeface(roboto_font_type);


        RelativeLayout eudialog_rel_continue = eu_consent_dialog.findViewById(R.id.eudialog_rel_continue);
        RelativeLayout eudialog_rel_irrelevant = eu_consent_dialog.findViewById(R.id.eudialog_rel_irrelevant);
        RelativeLayout eudialog_rel_removeads = eu_consent_dialog.findViewById(R.id.eudialog_rel_removeads);
        RelativeLayout eudialog_rel_exit = eu_consent_dialog.findViewById(R.id.eudialog_rel_exit);

        String app_name = getApplication().getResources().getString(R.string.app_name);
        String desc = "You can change your choice anytime for "+app_name+" in the app settings.Our partners collect data and use a unique identifier on your device to show you ads.";

        eudialog_txt_appname.setText(app_name);
        eudialog_txt_care.setText("We care about your privacy & data security.We keep this app free by showing ads.");
        eudialog_txt_askcontinue.setText("Can we continue to use yor data to tailor ads for you?");
        eudialog_txt_desc.setText(desc);
        eudialog_lbl_learnmore.setText("Privacy & Policy\nHow App & our partners uses your data!");

        eudialog_rel_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first so the toast and the following navigation are not
                // hidden behind it.
                eu_consent_dialog.cancel();
                ConstantMethod.ShowSuccessToast(SplashScreenActivity.this, "Thank you for continue to see personalize ads!");
                ConsentInformation.getInstance(SplashScreenActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                FastSave.getInstance().saveBoolean("REMOVE_ADS",false);
                FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS",false);
                FastSave.getInstance().saveBoolean("ADS_CONSENT_SET",true);
                // Unlike the stored-consent path, a fresh choice here goes to the ad path without
                // checking GOOGLE_PLAY_STORE_USERS_ONLY.
                ContinueAdsProcess();
            }
        });

        eudialog_rel_irrelevant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eu_consent_dialog.cancel();
                ConstantMethod.ShowSuccessToast(SplashScreenActivity.this, "Thank you for continue to see non-personalize ads!");
                ConsentInformation.getInstance(SplashScreenActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                FastSave.getInstance().saveBoolean("REMOVE_ADS",false);
                FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS",true);
                FastSave.getInstance().saveBoolean("ADS_CONSENT_SET",true);
                // SHOW_NON_PERSONALIZE_ADS true makes LoadAd attach the non-personalized request
                // extra.
                ContinueAdsProcess();
            }
        });

        eudialog_rel_removeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eu_consent_dialog.cancel();
                // On a completed purchase the result returns through onActivityResult to the
                // handler's onProductPurchased, whose updateViews call moves on without ads.
                billing_process.purchase(SplashScreenActivity.this,Constant.remove_ads_sku);
            }
        });

        eudialog_rel_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eu_consent_dialog.cancel();
                ExitApp();
            }
        });

        eudialog_lbl_learnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy policy in another app while leaving the dialog open behind it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.privacy_policy_url));
                startActivity(browserIntent);
            }
        });
        eu_consent_dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor consumes the results of its own purchase flow; any other result is
        // passed to the superclass.
        if (!billing_process.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    private void showToast(String message) {
        ConstantMethod.ShowInfoToast(SplashScreenActivity.this, message);
    }

    private void updateViews() {
        // Acts only when the product is owned; otherwise callers' flows continue unchanged.
        if (billing_process.isPurchased(Constant.remove_ads_sku)) {
            FastSave.getInstance().saveBoolean("REMOVE_ADS",true);
            ContinueWithoutAdsProcess();
        }
    }

    private void ContinueAdsProcess() {
        // A 15000 ms safety timer opens the home screen only if Ad_Show is still true, meaning no
        // ad was shown and no failure fallback has navigated yet.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (Ad_Show) {
                    HomeScreen();
                }
            }
        }, 15000);

        // LoadAd sets Ad_Show true before returning, long before the timer above fires, so the
        // timer reads the state the ad listener leaves.
        LoadAd();



    }


    private void ContinueWithoutAdsProcess() {
        // Opens the home screen after 3000 ms without checking Ad_Show, so it runs whatever the ad
        // state is.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                HomeScreen();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private void LoadAd() {
        Bundle extras = new Bundle();
        // The npa extra with value 1 asks AdMob for non-personalized ads; it is attached only when
        // that flag is stored.
        extras.putString("npa", "1");
        if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)){
            interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        else {
            interstitial_adRequest = new AdRequest.Builder().build();
        }

        interstitialAd = new InterstitialAd(SplashScreenActivity.this);
        interstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
        interstitialAd.loadAd(interstitial_adRequest);
        Ad_Show = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // StartActivity is started underneath first, without finishing this screen, and
                // the interstitial is then shown on top; overridePendingTransition(0, 0) removes
                // the switch animation.
                if (interstitialAd.isLoaded() && Ad_Show) {
                    HomeScreenWithoutFinish();
                    // Cleared before show so the 15000 ms timer from ContinueAdsProcess does not
                    // open a second home screen.
                    Ad_Show = false;
                    interstitialAd.show();
                    overridePendingTransition(0, 0);
                }

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // After a failed load, waits 3000 ms and opens the home screen only if no other
                // path has cleared Ad_Show.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (Ad_Show) {
                            HomeScreen();
                        }
                    }
                }, 3000);
            }


            @Override
            public void onAdClosed() {
                // The splash is finished only once the ad closes, since StartActivity was already
                // started beneath the ad.
                finish();
            }


            @Override
            public void onAdOpened() {

                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }


    /**
     * Keeps this activity alive so the interstitial can be shown from it; onAdClosed finishes it
     * later.
     */
    private void HomeScreenWithoutFinish() {
        Ad_Show = false;
        Intent intent = new Intent(SplashScreenActivity.this, StartActivity.class);
        startActivity(intent);

    }

    /**
     * Clears Ad_Show so any pending ad timer skips its own navigation, then finishes the splash so
     * back from StartActivity does not return here.
     */
    private void HomeScreen() {
        Ad_Show = false;
        Intent intent = new Intent(SplashScreenActivity.this, StartActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The superclass call finishes the activity, and ExitApp then also ends the process.
        ExitApp();
    }

    private void ExitApp() {
        // Moves the task to the background and finishes the activity, then ends the process itself
        // so no delayed task from this screen runs afterwards.
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


}
