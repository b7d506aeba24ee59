/*
 * Runs the app's home screen: it wires four buttons, a remove-ads purchase, a cross-promotion
 * strip of four apps and a native ad slot. onCreate binds views, starts the billing processor and,
 * for users without the REMOVE_ADS flag, stores the Firebase token and schedules two daily alarms.
 * Each onResume fetches the promotion list over Volley; parseData writes it into static Constant
 * fields that the strip's click handlers read later. onResume then runs the consent checks that
 * decide whether a native ad is loaded. The REMOVE_ADS flag in FastSave is shared state:
 * updateViews sets it after a purchase, and onCreate and AdMobConsent read it to skip ad and
 * notification work.
 */
package com.priroto.all.qrcode.reader.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.priroto.all.qrcode.reader.Animation.MyBounceInterpolator;
import com.priroto.all.qrcode.reader.Firebase.EveningReceiver;
import com.priroto.all.qrcode.reader.Firebase.MorningReceiver;
import com.priroto.all.qrcode.reader.Firebase.MyFireBaseMessagingService;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the four buttons and the privacy row; onClick routes them by
 * view id, while the promotion tiles get their own listeners.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to the current instance on every onResume and passed to the consent helper; being
     * static, it outlives this instance until the next resume overwrites it.
     */
    public static Activity start_activity;
    /**
     * Process-wide image loader singleton; SetUpMyAdView initialises it in onCreate, before
     * parseData or the promotion dialogs use it.
     */
    protected static ImageLoader image_loader = ImageLoader.getInstance();
    /**
     * Rebuilt on each onCreate and shared by the icon loads in parseData and the four promotion
     * dialogs; the loading, empty and failed states all show the same placeholder drawable.
     */
    static DisplayImageOptions image_loader_options;
    ImageView iv_remove_ads, iv_setting, iv_start, iv_rate;
    BillingProcessor billing_process;
    /**
     * Becomes true once the billing processor reports that it has initialised.
     */
    boolean readyToPurchase = false;
    String LOG_TAG = "iabv3";
    RelativeLayout rel_native_ad;
    ImageView iv_icon_url1, iv_icon_url2, iv_icon_url3, iv_icon_url4;
    RelativeLayout own_ad_layout, homestatic_app_layout_1, homestatic_app_layout_2, homestatic_app_layout_3, homestatic_app_layout_4;
    LinearLayout ll_privacy;
    AdRequest native_ad_request;
    /**
     * Holds the last ad passed to PopulateUnifiedNativeAdView so onPause and onDestroy can release
     * it; stays null until an ad loads.
     */
    UnifiedNativeAd unified_native_ad;
    RequestQueue requestQueue;
    TextView tv_app_name1, tv_app_name2, tv_app_name3, tv_app_name4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        ConstantMethod.BottomNavigationColor(StartActivity.this);

        // Binds the promotion strip and sets up the image loader here, so both are ready before
        // onResume calls loginUser and parseData touches those views.
        SetUpMyAdView();

        // A missing billing service only produces a toast; the processor below is still created.
        if (!BillingProcessor.isIabServiceAvailable(StartActivity.this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        // Each callback that can change ownership ends in updateViews, which hides the ad area and
        // the remove-ads button once the SKU is owned.
        billing_process = new BillingProcessor(StartActivity.this, Constant.Inapp_PublicKey, Constant.MERCHANT_ID, new BillingProcessor.IBillingHandler() {

            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                updateViews();
            }

            @Override
            public void onBillingInitialized() {
                readyToPurchase = true;
                updateViews();
            }

            @Override
            public void onPurchaseHistoryRestored() {
                // Only logs the restored SKUs; the visible change comes from updateViews.
                for (String sku : billing_process.listOwnedProducts()) {
                    Log.d(LOG_TAG, "Owned Managed Product: " + sku);
                }
                for (String sku : billing_process.listOwnedSubscriptions()) {
                    Log.d(LOG_TAG, "Owned Subscription: " + sku);
                }
                updateViews();
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {

            }
        });

        iv_remove_ads = findViewById(R.id.iv_remove_ads);
        iv_remove_ads.setOnClickListener(this);

        iv_setting = findViewById(R.id.iv_setting);
        iv_setting.setOnClickListener(this);

        iv_start = findViewById(R.id.iv_start);
        iv_start.setOnClickListener(this);

        iv_rate = findViewById(R.id.iv_rate);
        iv_rate.setOnClickListener(this);

        // Needs iv_remove_ads and iv_rate bound above, because it starts an animation on both.
        animateButton();

        // Users who bought ad removal get neither the token save nor the two daily alarms.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(StartActivity.this, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    String newToken = instanceIdResult.getToken();
                    FastSave.getInstance().saveString(MyFireBaseMessagingService.FIRE_BASE_TOKEN, newToken);

                    // Runs after each successful token fetch, so once per onCreate; registering
                    // the same PendingIntent again replaces the earlier alarm rather than adding
                    // another.
                    MorningTask();
                    EveningTask();
                }
            });
        }
    }

    /**
     * Binds the cross-promotion strip. Each tile opens a dialog with the name, icon URL and
     * package held in Constant at click time, so a tile shows whatever parseData stored last.
     */
    public void SetUpMyAdView() {
        own_ad_layout = findViewById(R.id.own_ad_layout);

        ll_privacy = findViewById(R.id.ll_privacy);
        ll_privacy.setOnClickListener(this);

        iv_icon_url1 = findViewById(R.id.iv_icon_url1);
        iv_icon_url2 = findViewById(R.id.iv_icon_url2);
        iv_icon_url3 = findViewById(R.id.iv_icon_url3);
        iv_icon_url4 = findViewById(R.id.iv_icon_url4);
        tv_app_name1 = findViewById(R.id.tv_app_name1);
        tv_app_name2 = findViewById(R.id.tv_app_name2);
        tv_app_name3 = findViewById(R.id.tv_app_name3);
        tv_app_name4 = findViewById(R.id.tv_app_name4);

        homestatic_app_layout_1 = findViewById(R.id.homestatic_app_layout_1);
        homestatic_app_layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethod.OpenDialog(Constant.static_app_name1, Constant.static_app_icon_url1, Constant.static_app_package1, StartActivity.this, image_loader, image_loader_options);
            }
        });
        homestatic_app_layout_2 = findViewById(R.id.homestatic_app_layout_2);
        homestatic_app_layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethod.OpenDialog(Constant.static_app_name2, Constant.static_app_icon_url2, Constant.static_app_package2, StartActivity.this, image_loader, image_loader_options);
            }
        });
        homestatic_app_layout_3 = findViewById(R.id.homestatic_app_layout_3);
        homestatic_app_layout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethod.OpenDialog(Constant.static_app_name3, Constant.static_app_icon_url3, Constant.static_app_package3, StartActivity.this, image_loader, image_loader_options);
            }
        });
        homestatic_app_layout_4 = findViewById(R.id.homestatic_app_layout_4);
        homestatic_app_layout_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethod.OpenDialog(Constant.static_app_name4, Constant.static_app_icon_url4, Constant.static_app_package4, StartActivity.this, image_loader, image_loader_options);
            }
        });

        // Runs on every onCreate against the shared singleton, so a recreated activity also
        // rebuilds the display options.
        image_loader.init(ImageLoaderConfiguration.createDefault(StartActivity.this));
        // RGB_565 drops alpha and uses two bytes per pixel instead of four, halving bitmap memory.
        image_loader_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.exit_sample_loading)
                .showImageForEmptyUri(R.drawable.exit_sample_loading)
                .showImageOnFail(R.drawable.exit_sample_loading)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Requests twelve permissions in one Dexter batch. It opens the scanner only when every one is
     * granted; a single denial shows the toast and stays on this screen.
     */
    private void PermissionDialog() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.CAMERA,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        // areAllPermissionsGranted is true only if nothing was denied, so granting
                        // camera but refusing location still lands in the toast branch.
                        if (report.areAllPermissionsGranted()) StartAppfuncatinality();
                        else {
                            Toast.makeText(StartActivity.this, getApplicationContext().getResources().getString(R.string.app_name) + " needs Contact and Storage permissions. Please allow permissions to work application properly.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight on to the system prompt without first showing an
                        // explanation.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Schedules a daily wake-up broadcast to MorningReceiver at 09:00 local time.
     */
    public void MorningTask() {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 9);
        time.set(Calendar.MINUTE, 00);
        time.set(Calendar.SECOND, 00);
        time.set(Calendar.MILLISECOND, 00);

        // If 09:00 has already passed today, the first trigger moves to tomorrow: at 10:30 it
        // becomes tomorrow 09:00, and at 08:15 it stays today 09:00. A start time in the past
        // would make the alarm fire at once.
        if (Calendar.getInstance().after(time))
            time.add(Calendar.DATE, 1);

        Intent intent_morning = new Intent(StartActivity.this, MorningReceiver.class);
        // EveningTask uses the same code. The two PendingIntents still differ because their
        // intents name different receiver classes.
        int request_code_morning = 10000;

        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so calling this again replaces the
        // existing alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(StartActivity.this, request_code_morning, intent_morning, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock time and wakes the device. INTERVAL_DAY repeats every 24
        // hours from the first trigger, though newer Android releases may shift the delivery time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Same scheme as MorningTask, but for 18:00 and EveningReceiver: at 19:00 the first trigger
     * becomes tomorrow 18:00.
     */
    public void EveningTask() {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 18);
        time.set(Calendar.MINUTE, 00);
        time.set(Calendar.SECOND, 00);
        time.set(Calendar.MILLISECOND, 00);

        if (Calendar.getInstance().after(time))
            time.add(Calendar.DATE, 1);

        Intent intent_evening = new Intent(StartActivity.this, EveningReceiver.class);
        int request_code_evening = 10000;

        PendingIntent pendingIntent = PendingIntent.getBroadcast(StartActivity.this, request_code_evening, intent_evening, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Plays a one-second bounce on the remove-ads and rate buttons and restarts when it ends, so
     * the bounce loops for as long as the animation keeps finishing.
     */
    void animateButton() {
        Animation myAnim = AnimationUtils.loadAnimation(StartActivity.this, R.anim.bounce);
        long jumpTimeMillis = 1000;
        myAnim.setDuration(jumpTimeMillis);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(1.0, 1.0D);
        myAnim.setInterpolator(interpolator);
        iv_remove_ads.startAnimation(myAnim);
        iv_rate.startAnimation(myAnim);
        // The listener is attached after startAnimation, which still works because the end
        // callback fires only after the animation has run.
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each pass loads a fresh Animation and starts it on both views, replacing the one
                // that just ended.
                animateButton();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Reuses the rating dialog layout and overwrites its texts to ask for the remove-ads purchase.
     */
    private void ConformPurchaseDialog() {
        final Dialog conform_dialog = new Dialog(StartActivity.this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);

        Button btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView tv_header = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView tv_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        // Loads the font from assets each time the dialog opens.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), Constant.roboto_font_path);
        btn_yes.setTypeface(custom_font);
        btn_no.setTypeface(custom_font);
        tv_header.setTypeface(custom_font);
        tv_message.setTypeface(custom_font);

        tv_header.setText("Confirm Your In-App Purchase");
        tv_message.setText("With purchasing this item all ads from application will be removed.");
        btn_yes.setText("Buy");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Launches the store purchase flow. The result comes back through
                    // onActivityResult to the billing processor, which then calls
                    // onProductPurchased.
                    billing_process.purchase(StartActivity.this, Constant.remove_ads_sku);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();
    }

    private void showToast(String message) {
        ConstantMethod.ShowInfoToast(StartActivity.this, message);
    }

    /**
     * Acts only when the remove-ads SKU is owned. It persists REMOVE_ADS so later launches skip
     * ads and alarms, then hides the ad area and the button. Without a purchase it changes
     * nothing, so views hidden elsewhere stay hidden.
     */
    private void updateViews() {
        if (billing_process.isPurchased(Constant.remove_ads_sku)) {
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            rel_native_ad = findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.GONE);
            iv_remove_ads.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees the result first; only results it does not claim reach the
        // default handling.
        if (!billing_process.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids without a case do nothing here.
        switch (v.getId()) {

            case R.id.iv_start:
                PermissionDialog();
                break;

            case R.id.iv_rate:
                ConstantMethod.RateApp(StartActivity.this);
                break;

            case R.id.iv_remove_ads:
                ConformPurchaseDialog();
                break;

            case R.id.iv_setting:
                SettingScreen();
                break;

            case R.id.ll_privacy:
                // Opens the policy link with ACTION_VIEW in whichever app handles it, then applies
                // a slide transition.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.ad_policy_link)));
                overridePendingTransition(R.anim.exit_slide_in_right, R.anim.exit_slide_out_left);
                break;
        }
    }

    private void StartAppfuncatinality() {
        startActivity(new Intent(StartActivity.this, ScannActivity.class));
    }

    private void SettingScreen() {
        startActivity(new Intent(StartActivity.this, SettingActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Opens the exit screen and finishes this one, so this screen leaves the back stack; the
        // zero transition suppresses the animation.
        startActivity(new Intent(getApplicationContext(), ExitActivity.class));
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConstantMethod.Get_Link();

        // When offline, the promotion strip is hidden at once. When online, it keeps its current
        // visibility until parseData reports success.
        if (ConstantMethod.isOnline(StartActivity.this)) {
            loginUser();
        } else {
            own_ad_layout.setVisibility(View.GONE);
        }

        // Refreshed on each resume so the consent helper receives the current instance.
        start_activity = StartActivity.this;
        AdMobConsent();
    }

    /**
     * Loads an ad only when REMOVE_ADS is false, the device is online and
     * GOOGLE_PLAY_STORE_USERS_ONLY is true; an EEA user also needs ADS_CONSENT_SET. An EEA user
     * without that flag goes to the consent helper, and the ad area is left as it is. Every other
     * path hides the ad area: a non-EEA online user with the store flag false sees no ad.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConstantMethod.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadUnifiedNativeAd();
                        } else {
                            rel_native_ad = findViewById(R.id.ad_layout);
                            rel_native_ad.setVisibility(View.GONE);
                        }
                    } else {
                        ConstantMethod.DoConsentProcess(StartActivity.this, start_activity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadUnifiedNativeAd();
                    } else {
                        rel_native_ad = findViewById(R.id.ad_layout);
                        rel_native_ad.setVisibility(View.GONE);
                    }
                }
            } else {
                rel_native_ad = findViewById(R.id.ad_layout);
                rel_native_ad.setVisibility(View.GONE);
            }
        } else {
            rel_native_ad = findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an AdLoader for the native ad unit and requests one ad. On success the ad replaces
     * the contents of the native ad frame; on failure only a log line is written and the frame
     * keeps what it had.
     */
    private void LoadUnifiedNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, Constant.ad_mob_native_ad_id);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                // Inflated without a parent; it gets its layout params when it is added to the
                // frame below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);

                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                // Clearing first stops a later load from stacking a second ad view.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video creatives start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        Bundle extras = new Bundle();
        // The npa extra set to 1 asks AdMob for non-personalized ads; it is attached only when the
        // stored preference requests that.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            native_ad_request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            native_ad_request = new AdRequest.Builder().build();
        }

        adLoader.loadAd(native_ad_request);
    }

    /**
     * Registers each asset view with the ad view, then sets text and visibility per asset, and
     * binds the ad last with setNativeAd. It also keeps the ad in unified_native_ad so onPause and
     * onDestroy can release it.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        unified_native_ad = nativeAd;

        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        View adIcon = adView.findViewById(R.id.ad_app_icon);
        View adHeadline = adView.findViewById(R.id.ad_headline);
        View adBody = adView.findViewById(R.id.ad_body);
        View adStars = adView.findViewById(R.id.ad_stars);
        View adPrice = adView.findViewById(R.id.ad_price);
        View adStore = adView.findViewById(R.id.ad_store);
        View adAdvertiser = adView.findViewById(R.id.ad_advertiser);
        View adCallToAction = adView.findViewById(R.id.ad_call_to_action);

        adView.setIconView(adIcon);
        adView.setHeadlineView(adHeadline);
        adView.setBodyView(adBody);
        adView.setStarRatingView(adStars);
        adView.setPriceView(adPrice);
        adView.setStoreView(adStore);
        adView.setAdvertiserView(adAdvertiser);
        adView.setCallToActionView(adCallToAction);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // The media view shows the ad's main image or video, so the separate image view is hidden.
        adView.setMediaView(mediaView);

        ImageView ad_image = adView.findViewById(R.id.ad_image);
        ad_image.setVisibility(View.GONE);

        ((TextView) adHeadline).setText(nativeAd.getHeadline());
        ((TextView) adBody).setText(nativeAd.getBody());

        ((Button) adCallToAction).setText(nativeAd.getCallToAction());

        // A null asset hides its view. The icon uses GONE and gives up its space, while the checks
        // below use INVISIBLE and keep theirs.
        if (nativeAd.getIcon() == null) {
            adIcon.setVisibility(View.GONE);
        } else {
            ((ImageView) adIcon).setImageDrawable(nativeAd.getIcon().getDrawable());
            adIcon.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adPrice.setVisibility(View.INVISIBLE);
        } else {
            adPrice.setVisibility(View.VISIBLE);
            ((TextView) adPrice).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adStore.setVisibility(View.INVISIBLE);
        } else {
            adStore.setVisibility(View.VISIBLE);
            ((TextView) adStore).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adStars.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adStars).setRating(nativeAd.getStarRating().floatValue());
            adStars.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adAdvertiser.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adAdvertiser).setText(nativeAd.getAdvertiser());
            adAdvertiser.setVisibility(View.VISIBLE);
        }

        // These calls override the visibility chosen above: body, store and price end up hidden,
        // and stars and advertiser end up shown even when the ad has no rating or advertiser.
        adBody.setVisibility(View.GONE);
        adStars.setVisibility(View.VISIBLE);
        adAdvertiser.setVisibility(View.VISIBLE);
        adStore.setVisibility(View.GONE);
        adPrice.setVisibility(View.GONE);

        // Called only after all asset views are registered and filled.
        adView.setNativeAd(nativeAd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the stored ad if one was ever loaded.
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Destroys the stored ad when the screen pauses. The field still holds the reference
        // afterwards, and AdMobConsent requests a new ad on the next resume.
        if (unified_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            unified_native_ad.destroy();
        }
    }

    /**
     * Posts the "zone" and package name to the app's own endpoint. Errors are dropped silently, so
     * on any network or server failure the own-ad strip simply keeps whatever visibility it
     * already had. This runs from every onResume; the first call builds the request queue.
     */
    public void loginUser() {
        // Form parameters come from getParams below; a successful response passes the raw body to
        // parseData.
        StringRequest request = new StringRequest(Request.Method.POST, Constant.api_link,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseData(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("zone", Constant.zone);
                params.put("package_name", "com.priroto.all.qrcode.reader");
                return params;
            }
        };
        // One queue serves every call, so its threads are started once.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(StartActivity.this);
        }
        requestQueue.add(request);
    }

    /**
     * Expects a JSON object whose status is "true" and whose data array has at least four objects,
     * each with app_name, icon_url and package_name. Entries 0 to 3 fill the four tiles in order,
     * and extra entries are ignored. Any other status leaves everything unchanged.
     */
    public void parseData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String res = jsonObject.getString("status");
            if (res.equals("true")) {
                // With fewer than four entries a getJSONObject call throws, the exception is
                // printed and the strip is not made visible. Fields assigned before the throw keep
                // their new values: three entries set names 1 to 3 in Constant, then fail before
                // any text is shown.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                Constant.static_app_name1 = jsonArray.getJSONObject(0).getString("app_name");
                Constant.static_app_name2 = jsonArray.getJSONObject(1).getString("app_name");
                Constant.static_app_name3 = jsonArray.getJSONObject(2).getString("app_name");
                Constant.static_app_name4 = jsonArray.getJSONObject(3).getString("app_name");

                // Names are shown before icons and packages are read, so a missing icon_url or
                // package_name leaves the names on screen while the strip is not made visible.
                tv_app_name1.setText(Constant.static_app_name1);
                tv_app_name2.setText(Constant.static_app_name2);
                tv_app_name3.setText(Constant.static_app_name3);
                tv_app_name4.setText(Constant.static_app_name4);

                Constant.static_app_icon_url1 = jsonArray.getJSONObject(0).getString("icon_url");
                Constant.static_app_icon_url2 = jsonArray.getJSONObject(1).getString("icon_url");
                Constant.static_app_icon_url3 = jsonArray.getJSONObject(2).getString("icon_url");
                Constant.static_app_icon_url4 = jsonArray.getJSONObject(3).getString("icon_url");

                // Loads run asynchronously with the shared options, so the placeholder shows until
                // each icon arrives or fails.
                image_loader.displayImage(Constant.static_app_icon_url1, iv_icon_url1, image_loader_options);
                image_loader.displayImage(Constant.static_app_icon_url2, iv_icon_url2, image_loader_options);
                image_loader.displayImage(Constant.static_app_icon_url3, iv_icon_url3, image_loader_options);
                image_loader.displayImage(Constant.static_app_icon_url4, iv_icon_url4, image_loader_options);

                Constant.static_app_package1 = jsonArray.getJSONObject(0).getString("package_name");
                Constant.static_app_package2 = jsonArray.getJSONObject(1).getString("package_name");
                Constant.static_app_package3 = jsonArray.getJSONObject(2).getString("package_name");
                Constant.static_app_package4 = jsonArray.getJSONObject(3).getString("package_name");

                // Reached only after all twelve values have parsed.
                own_ad_layout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
