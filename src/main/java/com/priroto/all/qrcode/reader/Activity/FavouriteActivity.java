/*
 * Shows the favourite scan records read from the SQLite helper as a single-column list, and opens
 * the detail screen for a tapped record, passing its fields as intent extras. On each resume, a
 * chain of stored FastSave flags decides whether to request a native ad or hide the ad area. A
 * loaded ad is bound into an inflated view and kept in a field, so onPause and onDestroy can
 * release it. Back navigation, from the toolbar icon or the system key, starts the scanner screen
 * and finishes this one.
 */
package com.priroto.all.qrcode.reader.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.priroto.all.qrcode.reader.Adapters.QRFavoriteAdapter;
import com.priroto.all.qrcode.reader.Interfaces.favouriteInterface;
import com.priroto.all.qrcode.reader.Modules.QRFeovrite;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.SqliteDatabases.SqliteHarlper;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

import java.util.ArrayList;

public class FavouriteActivity extends AppCompatActivity {

    /**
     * The empty list is only a placeholder; onCreate replaces it with the query result before the
     * adapter is built, and the adapter is given that list.
     */
    public ArrayList<QRFeovrite> arrayList = new ArrayList<>();
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    AlertDialog.Builder builder;
    /**
     * Stays null until the first onResume, which assigns it before AdMobConsent can pass it to the
     * consent process.
     */
    public Activity favourite_activity = null;
    public String delete_seperate_item;
    public ImageView iv_back;
    AppCompatTextView aptv_infor_fevroite;
    public SqliteHarlper sqliteHarlper;
    public favouriteInterface favouriteInterface;
    QRFavoriteAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Being static, it holds the card view of whichever instance ran onCreate most recently.
     */
    public static CardView card_view_selcted_fevorite;
    RelativeLayout rl_toolbar;
    public ImageView iv_clear_history;
    /**
     * These get_* fields and delete_seperate_item are overwritten from the tapped item in
     * onItemClick, just before they are copied into the intent.
     */
    public String get_titile_type;
    public String get_imagepath_dailog;
    public String get_content_dailog;
    public String get_gallery_type;
    public String get_time_dailog;
    //native ad
    RelativeLayout rel_native_ad;
    /**
     * Null until an ad has loaded; PopulateUnifiedNativeAdView sets it so the lifecycle methods
     * can destroy it.
     */
    UnifiedNativeAd unified_native_ad;
    AdRequest native_ad_request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        ConstantMethod.fevoriteStylethemeNavigationColor(this);
        builder = new AlertDialog.Builder(this);
        sqliteHarlper = new SqliteHarlper(this);
        // Must run before the empty-state check and the adapter construction, because both read
        // this list.
        arrayList = sqliteHarlper.fevoritegetdata();
        recyclerView = findViewById(R.id.recycler_view_history);
        iv_back = findViewById(R.id.iv_back);
        rl_toolbar = findViewById(R.id.rl_toolbar);
        card_view_selcted_fevorite = findViewById(R.id.card_view_selcted_fevorite);
        iv_clear_history = findViewById(R.id.iv_clear_history);
        aptv_infor_fevroite = findViewById(R.id.aptv_infor_fevroite);
        // With at least one record, the clear icon is hidden; with none, the info text is shown
        // instead.
        if (arrayList.size() > 0) {
            iv_clear_history.setVisibility(View.INVISIBLE);
        } else {
            aptv_infor_fevroite.setVisibility(View.VISIBLE);
        }
        rl_toolbar.setBackgroundResource(R.color.fevourtie_qrcode_color_theme);
        // A grid with a span count of 1 lays the items out as one vertical column.
        recyclerViewLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        adapter = new QRFavoriteAdapter(this, arrayList, new QRFavoriteAdapter.ItemListener() {
            @Override
            public void onItemClick(QRFeovrite item) {
                Toast.makeText(FavouriteActivity.this, "item click" + item.getFev_id(), Toast.LENGTH_SHORT).show();
                // The receipt id, not the fev id shown in the toast, is what goes to the detail
                // screen under the "delete_favorite_item" key.
                delete_seperate_item = item.getReceipt_id();
                get_content_dailog = item.getFev_containt();
                get_time_dailog = item.getFev_time();
                get_imagepath_dailog = item.getFev_image();
                get_titile_type = item.getFev_title_type();
                get_gallery_type = item.getFev_gallery_type();
                Intent intent = new Intent(FavouriteActivity.this, About_Info_Activity.class);
                intent.putExtra("about_time", get_time_dailog);
                intent.putExtra("about_content", get_content_dailog);
                intent.putExtra("about_image", get_imagepath_dailog);
                intent.putExtra("about_title_type", get_titile_type);
                intent.putExtra("about_gellery_type", get_gallery_type);
                intent.putExtra("delete_favorite_item", delete_seperate_item);
                intent.putExtra("about_back", 2);
                Log.e("icon_display",""+get_imagepath_dailog);
                startActivity(intent);
            }
        }, favouriteInterface);
        //to set adapter
        recyclerView.setAdapter(adapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the overridden onBackPressed, so the toolbar icon and the system
                // back key take the same path.
                onBackPressed();
            }
        });

    }


    @Override
    public void onBackPressed() {
        //Back activity on button press
        startActivity(new Intent(FavouriteActivity.this, ScannActivity.class));
        // Finishing right after starting the scanner means this screen is not left underneath it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Assigned here rather than in onCreate, so it is never null when AdMobConsent runs on the
        // next line.
        favourite_activity = this;
        AdMobConsent();
    }

    //check AdMob Consent Method
    private void AdMobConsent() {
        // Every flag defaults to false when unset. An ad loads only when REMOVE_ADS is false, the
        // device is online, and GOOGLE_PLAY_STORE_USERS_ONLY is true; an EEA user also needs
        // ADS_CONSENT_SET. For example, EEA_USER true with ADS_CONSENT_SET false starts the
        // consent process and neither loads nor hides anything. Every other path sets ad_layout to
        // GONE.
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
                        ConstantMethod.DoConsentProcess(this, favourite_activity);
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

    //unified NativeAd
    private void LoadUnifiedNativeAd() {
        // The ad unit id comes from Constant; the builder only issues a request once loadAd is
        // called at the end of this method.
        AdLoader.Builder builder = new AdLoader.Builder(this, Constant.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Runs when the ad arrives. Clearing the frame before adding the new view keeps a
                // single ad shown, even after repeated resumes.
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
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
                // A failure is only logged; the ad area keeps whatever it showed before.
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        // The "npa" = "1" extras bundle is attached only when SHOW_NON_PERSONALIZE_ADS is true;
        // that is how the Mobile Ads SDK is asked for non-personalized ads.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            native_ad_request = new AdRequest.Builder().build();
        }
        adLoader.loadAd(native_ad_request);
    }

    //populate Unified NativeAdView
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Kept so that onPause and onDestroy can call destroy on the same ad.
        unified_native_ad = nativeAd;
        VideoController videoController = nativeAd.getVideoController();
        // The callback only calls the superclass method, so video end has no effect on this
        // screen.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        View adAppIcon = adView.findViewById(R.id.ad_app_icon);
        View adHeadline = adView.findViewById(R.id.ad_headline);
        View adBody = adView.findViewById(R.id.ad_body);
        View adStars = adView.findViewById(R.id.ad_stars);
        View adPrice = adView.findViewById(R.id.ad_price);
        View adStore = adView.findViewById(R.id.ad_store);
        View adAdvertiser = adView.findViewById(R.id.ad_advertiser);
        View adCallToAction = adView.findViewById(R.id.ad_call_to_action);
        // Registering each asset view with the ad view lets the SDK attribute clicks and
        // impressions to them.
        adView.setIconView(adAppIcon);
        adView.setHeadlineView(adHeadline);
        adView.setBodyView(adBody);
        adView.setStarRatingView(adStars);
        adView.setPriceView(adPrice);
        adView.setStoreView(adStore);
        adView.setAdvertiserView(adAdvertiser);
        adView.setCallToActionView(adCallToAction);
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        ImageView imageView = adView.findViewById(R.id.ad_image);
        // The static image view is hidden, leaving the MediaView to display the main creative.
        imageView.setVisibility(View.GONE);
        ((TextView) adHeadline).setText(nativeAd.getHeadline());
        ((TextView) adBody).setText(nativeAd.getBody());
        ((Button) adCallToAction).setText(nativeAd.getCallToAction());

        // The icon is the only optional asset set to GONE when missing; a missing price, store,
        // rating or advertiser becomes INVISIBLE, which keeps its layout space.
        if (nativeAd.getIcon() == null) {
            adAppIcon.setVisibility(View.GONE);
        } else {
            ((ImageView) adAppIcon).setImageDrawable(nativeAd.getIcon().getDrawable());
            adAppIcon.setVisibility(View.VISIBLE);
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
        // These lines run after the null checks and override them: body, store and price always
        // end GONE, and stars and advertiser always end VISIBLE, whatever the ad supplied.
        adBody.setVisibility(View.GONE);
        adStars.setVisibility(View.VISIBLE);
        adAdvertiser.setVisibility(View.VISIBLE);
        adStore.setVisibility(View.GONE);
        adPrice.setVisibility(View.GONE);
        // Called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips sessions where no ad ever loaded.
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loaded ad is released each time the screen pauses; the next onResume runs the flag
        // chain again, which can request a fresh ad.
        if (unified_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            unified_native_ad.destroy();
        }
    }
}
