/*
 * Lists the saved QR scan history from the SQLite helper in a one-column RecyclerView, lets the
 * user select rows and delete them together, and places AdMob native and interstitial ads on the
 * screen. Each onResume reloads the rows from the database, builds a new adapter, wires the delete
 * button and runs the ad consent check. The adapter reports how many rows are selected through
 * checkeditem, and the select-all checkbox writes back into the adapter's check_item and myItems
 * lists through onCheckedChanged. Back navigation is chosen by Constant.int_cat, which onResume
 * reads from the "back_history" intent extra.
 */
package com.priroto.all.qrcode.reader.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.priroto.all.qrcode.reader.Adapters.QRCodeHistoryAdapters;
import com.priroto.all.qrcode.reader.Interfaces.Historyinterface;
import com.priroto.all.qrcode.reader.Modules.QRHistory;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.SqliteDatabases.SqliteHarlper;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

import java.util.ArrayList;

/**
 * Implements Historyinterface so the adapter can report selection counts to checkeditem, and the
 * checkbox listener so the select-all box can drive onCheckedChanged.
 */
public class HistoryActivity extends AppCompatActivity implements Historyinterface, CompoundButton.OnCheckedChangeListener {

    /**
     * Created once in onCreate; onResume reads every row through it and the delete dialog removes
     * rows through it by id.
     */
    public SqliteHarlper sqliteHarlper;
    QRCodeHistoryAdapters adapter;
    RecyclerView recyclerView;
    /**
     * Replaced on each onResume by the result of getAllqrData and handed to the adapter, so
     * indexes here line up with adapter.myItems.
     */
    public ArrayList<QRHistory> arrayList;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    /**
     * Set to this in onCreate and passed to each new adapter as its selection callback.
     */
    public Historyinterface myhistoryinterface;
    public ImageView iv_back;
    /**
     * Looked up in onResume rather than onCreate, so checkeditem and onCheckedChanged can only use
     * it once onResume has run.
     */
    public ImageView iv_clear_history;
    /**
     * Holds the delete confirmation dialog built on the latest click, so the Yes handler can
     * dismiss it.
     */
    public AlertDialog alert;
    AlertDialog alertDialog;
    private AppCompatTextView tv_count_item, tv_select_item;
    AlertDialog.Builder builder;
    private AppCompatCheckBox ceck_id_allselected;
    private CardView card_view_selcted;
    /**
     * These fields take their values from the most recently clicked row and are forwarded as
     * extras to About_Info_Activity.
     */
    public String get_time_dailog, get_content_dailog;
    public String get_imagepath_dailog, get_titile_type, get_gallery_item;
    public String delete_seperate_item;
    AppCompatTextView aptv_infor_histro;
    public static String TAG = "HistoryActivity";
    RelativeLayout rl_toolbar;

    //ads
    private InterstitialAd mInterstitialAd;
    AdRequest native_ad_request, interstitial_adRequest;
    /**
     * The last native ad shown, kept so onPause and onDestroy can release it.
     */
    UnifiedNativeAd unified_native_ad;
    RelativeLayout rel_native_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        ConstantMethod.fevoriteStylethemeNavigationColor(HistoryActivity.this);

        // One builder serves every delete click; each click sets the message and buttons again and
        // creates a new dialog from it.
        builder = new AlertDialog.Builder(HistoryActivity.this);
        myhistoryinterface = this;
        sqliteHarlper = new SqliteHarlper(this);
        recyclerView = findViewById(R.id.recycler_view_history);
        iv_back = findViewById(R.id.iv_back);
        aptv_infor_histro = findViewById(R.id.aptv_infor_histro);
        ceck_id_allselected = findViewById(R.id.ceck_id_allselected);
        card_view_selcted = findViewById(R.id.card_view_selcted);
        tv_select_item = findViewById(R.id.tv_select_item);
        tv_count_item = findViewById(R.id.tv_count_item);
        rl_toolbar = findViewById(R.id.rl_toolbar);

        rl_toolbar.setBackgroundResource(R.color.fevourtie_qrcode_color_theme);

        // A GridLayoutManager with a span count of 1 places one row per line, so the list shows as
        // a single column.
        recyclerViewLayoutManager = new GridLayoutManager(HistoryActivity.this,1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow goes through onBackPressed so it follows the same int_cat routing
                // as the system back key.
                onBackPressed();
            }
        });
    }

    /**
     * Assigned in onResume before AdMobConsent runs, so the consent process always receives this
     * activity.
     */
    Activity history_activity = null;

    /**
     * Routes by Constant.int_cat: 0 starts ScannActivity, 1 goes to the category screen, 3 opens
     * CategorisedDisplayActivity with Constant.pos as "pos", and any other value does nothing.
     * super.onBackPressed is not called, so every branch starts a new screen without finishing
     * this one.
     */
    @Override
    public void onBackPressed() {
        if (Constant.int_cat == 0) {
            startActivity(new Intent(HistoryActivity.this, ScannActivity.class));
        } else if (Constant.int_cat == 1) {
            if(!FastSave.getInstance().getBoolean("REMOVE_ADS",false)){
                // ShowInterstitialAd falls back to NextScreen when no ad is ready; when an ad is
                // shown, NextScreen runs later from the ad's onAdClosed.
                ShowInterstitialAd();
            }else{
                NextScreen();
            }
        } else if (Constant.int_cat == 3) {
            Intent intent = new Intent(HistoryActivity.this, CategorisedDisplayActivity.class);
            intent.putExtra("pos", Constant.pos);
            startActivity(intent);
        }
    }

    /**
     * Reached only through NextScreen.
     */
    public void Category_Screen() {
        Intent intent = new Intent(HistoryActivity.this, CategoryActivity.class);
        startActivity(intent);
    }

    /**
     * Called by the adapter with the current number of selected rows. With 5 rows, a count of 5
     * checks the select-all box, a count of 3 shows the selection bar with the box unchecked, and
     * 0 hides the bar and the delete icon.
     */
    @Override
    public void checkeditem(int count) {
        Log.e("check_all_pos", count + "");
        tv_select_item.setText(count + "");
        tv_count_item.setText("Select Item");

        if (count > 0) {
            card_view_selcted.setVisibility(View.VISIBLE);
            iv_clear_history.setVisibility(View.VISIBLE);
            if (count == arrayList.size()) {
                // The listener is still attached here, so if the box was unchecked this call runs
                // onCheckedChanged(true), which refills check_item with every row.
                ceck_id_allselected.setChecked(true);
                ceck_id_allselected.setOnCheckedChangeListener(this);
                Log.e("check_all_pos", count + "");
            } else {
                // The listener is detached before unchecking; otherwise onCheckedChanged(false)
                // would clear the flags on every row when only some were deselected.
                ceck_id_allselected.setOnCheckedChangeListener(null);
                ceck_id_allselected.setChecked(false);
                ceck_id_allselected.setOnCheckedChangeListener(this);
            }
        } else {

            // Here the listener stays attached while unchecking, so a box that was checked runs
            // onCheckedChanged(false) and clears every row's flag.
            ceck_id_allselected.setOnCheckedChangeListener(this);
            ceck_id_allselected.setChecked(false);

            card_view_selcted.setVisibility(View.GONE);
            iv_clear_history.setVisibility(View.GONE);
        }
    }

    /**
     * Selecting all builds a fresh check_item holding every row in list order and flags each
     * myItems entry; unselecting removes each row from check_item and clears the flags. Both loops
     * use the same index into arrayList and myItems, so the two lists must have the same length
     * and order. With 4 rows, checking gives a check_item of 4 and the counter text "4".
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            adapter.check_item = new ArrayList<>();
            for (int i = 0; i < arrayList.size(); i++) {
                adapter.check_item.add(arrayList.get(i));
                adapter.myItems.get(i).setCheack(true);
                Log.e(TAG, "onCheckedChanged: check_item" + adapter.myItems.size());
                tv_select_item.setText("" + adapter.myItems.size());
                adapter.notifyDataSetChanged();
            }
            tv_count_item.setText("Selected All");
            iv_clear_history.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < arrayList.size(); i++) {
                // Rows are removed by object equality, so a row is only taken out of the selection
                // when check_item holds that same entry.
                adapter.check_item.remove(arrayList.get(i));
                adapter.myItems.get(i).setCheack(false);
            }
            iv_clear_history.setVisibility(View.GONE);
            card_view_selcted.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows are read from the database again on every resume so new scans and deletions made
     * elsewhere appear, and the new adapter starts with no selection.
     */
    @Override
    protected void onResume() {
        super.onResume();

        history_activity=HistoryActivity.this;

        AdMobConsent();

        arrayList = new ArrayList<>();
        arrayList = sqliteHarlper.getAllqrData();
        // A missing "back_history" extra gives 0, so back then opens ScannActivity.
        Constant.int_cat = getIntent().getIntExtra("back_history", 0);
        ceck_id_allselected.setOnCheckedChangeListener(this);
        Log.e("arraylist", "" + arrayList.size());

        // The empty-history message is made visible only when the database returns no rows.
        if (arrayList.size() == 0) {
            aptv_infor_histro.setVisibility(View.VISIBLE);
        }

        // A row click copies that row's id, content, time, image path, title type and gallery type
        // into the fields above and opens About_Info_Activity with them, marking "about_back" as
        // 1.
        adapter = new QRCodeHistoryAdapters(HistoryActivity.this, arrayList, new QRCodeHistoryAdapters.ItemListener() {
            @Override
            public void onItemClick(QRHistory item) {
                Toast.makeText(HistoryActivity.this, "item click" + item.getHi_id(), Toast.LENGTH_SHORT).show();
                delete_seperate_item = item.getHi_id();
                get_content_dailog = item.getHi_containt();
                get_time_dailog = item.getHi_time();
                get_imagepath_dailog = item.getHi_image();
                get_titile_type = item.getHi_title_type();
                get_gallery_item = item.getHi_gallery_type();
                Log.e("app_type", delete_seperate_item);
                Intent intent = new Intent(HistoryActivity.this, About_Info_Activity.class);
                intent.putExtra("about_time", get_time_dailog);
                intent.putExtra("about_content", get_content_dailog);
                intent.putExtra("about_image", get_imagepath_dailog);
                intent.putExtra("about_title_type", get_titile_type);
                intent.putExtra("about_gellery_type", get_gallery_item);
                intent.putExtra("about_seperate_time", delete_seperate_item);
                intent.putExtra("about_back", 1);
                startActivity(intent);
            }
        }, myhistoryinterface);

        recyclerView.setAdapter(adapter);

        iv_clear_history = findViewById(R.id.iv_clear_history);
        iv_clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message set from the string resource here is replaced by the literal text on
                // the next call, while the resource title stays until setTitle below.
                builder.setMessage(R.string.dialog_message).setTitle(R.string.dialog_title);
                builder.setMessage("Are you sure you want to delete this QR Code ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Each checked row is deleted from the database using its id as
                                // the key, then dropped from the adapter's list.
                                for (int i = 0; i < adapter.check_item.size(); i++) {
                                    Log.e("temp_size", "" + adapter.check_item.size());
                                    sqliteHarlper.delete(adapter.check_item.get(i).getHi_id());
                                    adapter.myItems.remove(adapter.check_item.get(i));
                                    adapter.notifyDataSetChanged();
                                }
                                // The deleted rows leave the selection too.
                                adapter.check_item.clear();

                                // After the deletes the dialog is closed; the call on alertDialog
                                // is wrapped so any exception from it is printed and ignored.
                                alert.dismiss();
                                try {
                                    alertDialog.hide();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Log.e("size", "" + arrayList.size());
                                // arrayList is the adapter's own list, so its size is what is
                                // still listed.
                                if (arrayList.size() > 0) {
                                    // Both branches hide the delete icon and selection bar; only
                                    // an empty list also shows the empty-history message.
                                    iv_clear_history.setVisibility(View.GONE);
                                    card_view_selcted.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    iv_clear_history.setVisibility(View.GONE);
                                    aptv_infor_histro.setVisibility(View.VISIBLE);
                                    card_view_selcted.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling leaves the database and the selection unchanged.
                                dialog.cancel();
                                Toast.makeText(getApplicationContext(), "Your Data not delete", Toast.LENGTH_SHORT).show();
                            }
                        });

                // The dialog is built with setCancelable(false), so only Yes or No closes it.
                alert = builder.create();
                alert.setTitle("Delete QR Code");
                alert.show();
            }
        });
    }


    /**
     * Ads load only when REMOVE_ADS is false, the device is online and
     * GOOGLE_PLAY_STORE_USERS_ONLY is true; a user marked EEA_USER also needs ADS_CONSENT_SET. An
     * EEA user without consent is sent to ConstantMethod.DoConsentProcess and nothing loads now,
     * while every other case hides the ad layout.
     */
    private void AdMobConsent(){

        if(!FastSave.getInstance().getBoolean("REMOVE_ADS",false)){
            if(ConstantMethod.isOnline(HistoryActivity.this)){
                if(FastSave.getInstance().getBoolean("EEA_USER",false)){
                    if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false)){
                        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false)){
                            LoadUnifiedNativeAd();
                            LoadAd();
                        }else{
                            rel_native_ad = findViewById(R.id.ad_layout);
                            rel_native_ad.setVisibility(View.GONE);
                        }
                    }else{
                        ConstantMethod.DoConsentProcess(HistoryActivity.this, history_activity);
                    }
                }else{
                    if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false)){
                        LoadUnifiedNativeAd();
                        LoadAd();
                    }else{
                        rel_native_ad = findViewById(R.id.ad_layout);
                        rel_native_ad.setVisibility(View.GONE);
                    }
                }
            }else {
                rel_native_ad = findViewById(R.id.ad_layout);
                rel_native_ad.setVisibility(View.GONE);
            }
        }else {
            rel_native_ad = findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.GONE);
        }
    }

    /**
     * Requests one native ad; when it loads, a native_ad_unified view is inflated, filled, and
     * swapped in as the only child of native_ad_layout. Video assets start muted, and a failed
     * load is only logged, which leaves the layout as it was.
     */
    private void LoadUnifiedNativeAd(){

        AdLoader.Builder builder = new AdLoader.Builder(this, Constant.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd UnifiedNativeAd) {
                        FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                        UnifiedNativeAdView unified_native_ad_view = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.native_ad_unified, null);
                        PopulateUnifiedNativeAdView(UnifiedNativeAd, unified_native_ad_view);
                        frameLayout.removeAllViews();
                        frameLayout.addView(unified_native_ad_view);
                    }
                });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions NativeAdOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(NativeAdOptions);

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        Log.e("Unified Native:", "Failed to load native ad!");
                    }
                })
                .build();

        Bundle extras = new Bundle();
        // The "npa" extra of "1" is the AdMob network extra for non-personalized ads; it is
        // attached only when SHOW_NON_PERSONALIZE_ADS is true.
        extras.putString("npa", "1");

        if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)){
            native_ad_request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }else{
            native_ad_request =  new AdRequest.Builder().build();
        }

        adLoader.loadAd(native_ad_request);
    }

    /**
     * Stores the ad for later release, registers each asset view with the ad view, then fills text
     * and hides optional assets the ad does not supply.
     */
    private void PopulateUnifiedNativeAdView(com.google.android.gms.ads.formats.UnifiedNativeAd UnifiedNativeAd, UnifiedNativeAdView unified_native_ad_view) {

        unified_native_ad = UnifiedNativeAd;

        VideoController video_controller = UnifiedNativeAd.getVideoController();

        video_controller.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        View ad_app_icon = unified_native_ad_view.findViewById(R.id.ad_app_icon);
        View ad_headline = unified_native_ad_view.findViewById(R.id.ad_headline);
        View ad_body = unified_native_ad_view.findViewById(R.id.ad_body);
        View ad_stars = unified_native_ad_view.findViewById(R.id.ad_stars);
        View ad_price = unified_native_ad_view.findViewById(R.id.ad_price);
        View ad_store = unified_native_ad_view.findViewById(R.id.ad_store);
        View ad_advertiser = unified_native_ad_view.findViewById(R.id.ad_advertiser);
        View ad_call_to_action = unified_native_ad_view.findViewById(R.id.ad_call_to_action);

        unified_native_ad_view.setIconView(ad_app_icon);
        unified_native_ad_view.setHeadlineView(ad_headline);
        unified_native_ad_view.setBodyView(ad_body);
        unified_native_ad_view.setStarRatingView(ad_stars);
        unified_native_ad_view.setPriceView(ad_price);
        unified_native_ad_view.setStoreView(ad_store);
        unified_native_ad_view.setAdvertiserView(ad_advertiser);
        unified_native_ad_view.setCallToActionView(ad_call_to_action);

        com.google.android.gms.ads.formats.MediaView ad_media = unified_native_ad_view.findViewById(R.id.ad_media);
        unified_native_ad_view.setMediaView(ad_media);

        ImageView ad_image = unified_native_ad_view.findViewById(R.id.ad_image);
        // The separate image view is always hidden; ad media is shown through the MediaView
        // registered above.
        ad_image.setVisibility(View.GONE);

        ((TextView) ad_headline).setText(UnifiedNativeAd.getHeadline());

        ((TextView) ad_body).setText(UnifiedNativeAd.getBody());

        ((Button) ad_call_to_action).setText(UnifiedNativeAd.getCallToAction());

        // The icon is shown only when the ad supplies one.
        if (UnifiedNativeAd.getIcon() == null) {
            ad_app_icon.setVisibility(View.GONE);

        } else {
            ((ImageView) ad_app_icon).setImageDrawable(UnifiedNativeAd.getIcon().getDrawable());
            ad_app_icon.setVisibility(View.VISIBLE);
        }

        // For price, store, stars and advertiser a missing asset leaves the view INVISIBLE so it
        // keeps its space in the layout.
        if (UnifiedNativeAd.getPrice() == null) {
            ad_price.setVisibility(View.INVISIBLE);
        } else {
            ad_price.setVisibility(View.VISIBLE);
            ((TextView) ad_price).setText(UnifiedNativeAd.getPrice());
        }

        if (UnifiedNativeAd.getStore() == null) {
            ad_store.setVisibility(View.INVISIBLE);
        } else {
            ad_store.setVisibility(View.VISIBLE);
            ((TextView) ad_store).setText(UnifiedNativeAd.getStore());
        }

        if (UnifiedNativeAd.getStarRating() == null) {
            ad_stars.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) ad_stars).setRating(UnifiedNativeAd.getStarRating().floatValue());
            ad_stars.setVisibility(View.VISIBLE);
        }

        if (UnifiedNativeAd.getAdvertiser() == null) {
            ad_advertiser.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) ad_advertiser).setText(UnifiedNativeAd.getAdvertiser());
            ad_advertiser.setVisibility(View.VISIBLE);
        }

        // These settings override the checks above: body, price and store end up GONE and stars
        // and advertiser VISIBLE whatever the ad supplied, so the final card shows the icon,
        // headline, stars, advertiser, media and call to action.
        ad_body.setVisibility(View.GONE);
        ad_price.setVisibility(View.GONE);
        ad_store.setVisibility(View.GONE);
        ad_stars.setVisibility(View.VISIBLE);
        ad_advertiser.setVisibility(View.VISIBLE);

        // The ad is attached only after every asset view is registered and filled.
        unified_native_ad_view.setNativeAd(UnifiedNativeAd);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stored ad is released when the activity ends; the field keeps its reference
        // afterwards.
        if(unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The native ad is also released on pause; onResume requests a new one through
        // AdMobConsent when the ad conditions still hold.
        if(unified_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            unified_native_ad.destroy();
        }
    }

    /**
     * Creates a new interstitial on each call, using the same non-personalized rule as the native
     * ad, and starts loading it. The listener is attached after loadAd; its onAdClosed continues
     * the back navigation to the category screen. Any exception during setup is printed and the
     * interstitial stays unset.
     */
    private void LoadAd(){

        try{

            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)){
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }else{
                interstitial_adRequest =  new AdRequest.Builder().build();
            }

            mInterstitialAd = new InterstitialAd(HistoryActivity.this);
            mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
            mInterstitialAd.loadAd(interstitial_adRequest);
            mInterstitialAd.setAdListener(new AdListener(){

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    NextScreen();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the interstitial only when one exists and has finished loading; otherwise it goes
     * straight to NextScreen, so back navigation still completes when ads are off, offline or
     * still loading.
     */
    private void ShowInterstitialAd() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }else{
                NextScreen();
            }
        }else{
            NextScreen();
        }
    }

    /**
     * Shared continuation for back routing and for a closed interstitial; it opens the category
     * screen.
     */
    public void  NextScreen(){
        Category_Screen();
    }

}
