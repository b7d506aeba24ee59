/*
 * Lists the device's installed applications in a one-column RecyclerView and, when one is chosen,
 * opens QRCodeEmailGanratedResultActivity to encode its package name. The adapter calls back
 * ApplicationClick, which stores the package name and intent in fields that Generate_Screen later
 * reads, so Generate_Screen depends on a prior click. Unless REMOVE_ADS is set, navigation goes
 * through ShowInterstitialAd: a loaded interstitial is shown and its onAdClosed listener
 * navigates, otherwise navigation happens at once. onResume reruns AdMobConsent, which may load a
 * fresh interstitial for the next click.
 */
package com.priroto.all.qrcode.reader.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.priroto.all.qrcode.reader.Activity.QRCodeEmailGanratedResultActivity;
import com.priroto.all.qrcode.reader.Adapters.AppsAdapter;
import com.priroto.all.qrcode.reader.Extrasclass.ApkInfoExtractor;
import com.priroto.all.qrcode.reader.Interfaces.OnApplicationClick;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

public class ApplicationFragment extends Fragment implements OnApplicationClick {

    private View view;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    RecyclerView.Adapter adapter;
    Intent intent;
    private ImageView iv_back_image, iv_history;
    private RelativeLayout rl_toolbar;
    String package_name;
    private InterstitialAd mInterstitialAd;
    AdRequest interstitial_adRequest;
    Activity application_fragement = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_application, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        // A GridLayoutManager with span count 1 lays items out as a single vertical column.
        recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        // The fragment itself is passed as the OnApplicationClick listener, so row taps arrive in
        // ApplicationClick. The installed-app list is read once each time the view is created.
        adapter = new AppsAdapter(this, getContext(), new ApkInfoExtractor(getActivity()).GetAllInstalledApkInfo());
        recyclerView.setAdapter(adapter);
        return view;

    }

    @Override
    public void ApplicationClick(String package_name) {
        // Kept in a field because Generate_Screen may run later from the ad's close callback
        // rather than from this call.
        this.package_name = package_name;
        intent = new Intent(getContext(), QRCodeEmailGanratedResultActivity.class);
        if (intent != null) {
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                ShowInterstitialAd();
            } else {
                NextScreen();
            }

        } else {
            Toast.makeText(getContext(), package_name + " " + "Error, Please Try Again.", Toast.LENGTH_LONG).show();
        }


    }

    public void Generate_Screen() {
        // The receiver gets the package name as the text to encode and pos 8. It also gets the
        // label APPLICATION_TYPE, stored under the key "8", the same number as pos turned into a
        // string.
        intent.putExtra("DATA_TO_ENCODE", package_name);
        intent.putExtra("pos",8);
        intent.putExtra(String.valueOf(8),"APPLICATION_TYPE");
        startActivity(intent);
    }
    public void onResume(){
        try{
            super.onResume();
            // The host activity is captured before AdMobConsent runs, because the consent process
            // is given it.
            application_fragement = getActivity();
            AdMobConsent();
        }catch (Exception e){
            e.toString();
        }
    }
    private void AdMobConsent() {
        // Trace with REMOVE_ADS false and online: EEA_USER true and ADS_CONSENT_SET false runs the
        // consent process and loads nothing. An EEA user with consent set, or a non-EEA user, gets
        // LoadAd only when GOOGLE_PLAY_STORE_USERS_ONLY is true. Every other combination ends in
        // the empty Hide_Ad_Layout.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {   //if not purchased ad free
            if (ConstantMethod.isOnline(getContext())) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {  //if user belongs EEA
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) { //if user already past consent
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else { //if not accessed consent then access now, has internet of course
                        //show consent form now...
                        ConstantMethod.DoConsentProcess(getContext(), application_fragement);
                    }

                } else if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                    LoadAd();
                } else {
                    Hide_Ad_Layout();
                }
            } else {
                Hide_Ad_Layout();
            }
        } else {
            Hide_Ad_Layout();
        }
    }
    private void LoadAd() {
        try {
            //loading ad
            Bundle extras = new Bundle();
            // The npa extra is attached only when SHOW_NON_PERSONALIZE_ADS is true; otherwise a
            // plain request without it is built.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            // Each call creates a new InterstitialAd and replaces the previous one, so only the ad
            // requested on the latest resume can be shown.
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
            mInterstitialAd.loadAd(interstitial_adRequest);

            mInterstitialAd.setAdListener(new AdListener() {

                // Navigation after an ad happens here, once the user dismisses it; load success or
                // failure triggers nothing.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    NextScreen();  //this will load the next screen
                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    private void ShowInterstitialAd() {
        // If no ad was requested or it has not finished loading, the click navigates straight away
        // instead of waiting.
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                NextScreen();
            }
        } else {
            NextScreen();
        }
    }
    public void NextScreen() {
        Generate_Screen();
    }
    private void Hide_Ad_Layout() {
        //do nothing
    }
}
