/*
 * Collects a Wi-Fi network name, password and security type and opens
 * QRCodeEmailGanratedResultActivity with them packed into a Bundle. On every resume it checks
 * FastSave flags and connectivity to decide whether to preload an interstitial ad. A tap on the
 * create button reads the trimmed fields, then either shows that ad or goes straight to the result
 * screen. Closing the ad also leads to the result screen, so both paths meet in NextScreen and
 * Generate_Screen. The three radio buttons stay exclusive through typenetwork, which every radio
 * click calls.
 */
package com.priroto.all.qrcode.reader.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.textfield.TextInputEditText;
import com.priroto.all.qrcode.reader.Activity.QRCodeEmailGanratedResultActivity;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

public class WifiDisplayFragment extends Fragment implements View.OnClickListener {


    TextInputEditText enput_ssid, input_pass;
    public AppCompatRadioButton app_radio_wpa, app_radio_none, app_radio_wpe;
    AppCompatImageView app_compact_generate;
    /**
     * Filled only by getTextValues and read by Generate_Screen, so a click must read the input
     * fields before the result intent is built.
     */
    String str_pass, str_ssid;
    public View view;

    /**
     * Set to the host activity in onResume before AdMobConsent runs, because the consent process
     * is handed this reference.
     */
    Activity wifi_display_fragement = null;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wifi_display, container, false);

        enput_ssid = view.findViewById(R.id.enput_ssid);
        input_pass = view.findViewById(R.id.imput_pass);

        app_compact_generate = view.findViewById(R.id.img_create_qr);
        app_radio_wpa = view.findViewById(R.id.rd_net_type_wpa);
        app_radio_wpe = view.findViewById(R.id.rd_net_type_wep);
        app_radio_none = view.findViewById(R.id.rd_net_type_none);

        // Starts with "none" selected, so Generate_Screen adds no network-type key unless the user
        // picks WEP or WPA.
        typenetwork(0);
        app_compact_generate.setOnClickListener(this);
        app_radio_wpa.setOnClickListener(this);
        app_radio_wpe.setOnClickListener(this);
        app_radio_none.setOnClickListener(this);

        return view;
    }

    /**
     * Unchecks all three buttons, then checks exactly one: 1 is WEP, 2 is WPA, and 0 or any other
     * value is none. Example: typenetwork(1) leaves only app_radio_wpe checked.
     */
    private void typenetwork(final int position) {
        app_radio_wpa.setChecked(false);
        app_radio_wpe.setChecked(false);
        app_radio_none.setChecked(false);
        switch (position) {
            case 1:
                app_radio_wpe.setChecked(true);
                break;
            case 2:
                app_radio_wpa.setChecked(true);
                break;
            case 0:
            default:
                app_radio_none.setChecked(true);
        }
    }

    private void getTextValues() {

        // Trimming means an SSID of only spaces becomes empty and fails the length check in
        // onClick; "  home " becomes "home".
        str_ssid = enput_ssid.getText().toString().trim();
        str_pass = input_pass.getText().toString().trim();
    }

    private void nextActivity() {
        // With REMOVE_ADS set, no ad is shown and the result screen opens at once.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            NextScreen();
        }
    }

    public void Generate_Screen() {

        final Intent intent = new Intent(getActivity(), QRCodeEmailGanratedResultActivity.class);
        final Bundle bundle = new Bundle();

        // Empty values are left out of the bundle rather than stored as empty strings.
        if (!TextUtils.isEmpty(str_ssid)) {

            bundle.putString("key_wifi_ssid", str_ssid);
        }
        if (!TextUtils.isEmpty(str_pass)) {

            bundle.putString("key_wifi_password", str_pass);
        }
        // typenetwork keeps at most one button checked, so at most one of these writes runs; with
        // "none" selected the type key is absent.
        if (app_radio_wpa.isChecked()) {
            bundle.putString("key_wifi_network_type", "WAP/WPA2");
        }
        if (app_radio_wpe.isChecked()) {
            bundle.putString("key_wifi_network_type", "WEP");
        }

        // String.valueOf(9) makes the extra key the text "9", not an integer.
        intent.putExtra(String.valueOf(9), "WIFI_TYPE"); // Type
        intent.putExtra("pos", 2);
        // putExtras adds the bundle entries to the intent alongside the two extras set above.
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            case R.id.img_create_qr:
                getTextValues();
                // Only the SSID gates navigation; an empty one shows a toast and the result screen
                // is not opened.
                if (str_ssid.length() > 0) {
                    nextActivity();
                } else {
                    Toast.makeText(getActivity(), "" + getResources().getString(R.string.empty_ssid), Toast.LENGTH_LONG).show();
                }
                // This check runs after navigation has already started and only shows a toast, so
                // an empty password still proceeds, with key_wifi_password left out.
                if (str_pass.length() > 0) {
                } else {
                    Toast.makeText(getActivity(), "" + getResources().getString(R.string.empty_pass), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.rd_net_type_wep:
                typenetwork(1);
                break;
            case R.id.rd_net_type_wpa:
                typenetwork(2);
                break;
            case R.id.rd_net_type_none:
                typenetwork(0);
                break;
        }
    }

    @Override
    public void onResume() {
        try {
            // Any exception from resuming or the ad setup is caught and dropped, so the fragment
            // keeps working without ads.
            super.onResume();
            wifi_display_fragement = this.getActivity();
            AdMobConsent();

        } catch (final Exception e) {

            e.toString();

        }

    }

    private void AdMobConsent() {

        // An ad is loaded only when REMOVE_ADS is off, the device is online and
        // GOOGLE_PLAY_STORE_USERS_ONLY is true; EEA users also need ADS_CONSENT_SET, or the
        // consent process runs instead.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConstantMethod.isOnline(getContext())) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        ConstantMethod.DoConsentProcess(getContext(), wifi_display_fragement);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }
            } else {
                Hide_Ad_Layout();
            }
        } else {
            Hide_Ad_Layout();
        }
    }

    private void Hide_Ad_Layout() {

    }

    private void LoadAd() {

        try {
            Bundle extras = null;
            // The npa extra set to "1" asks AdMob for non-personalized ads.
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                extras = new Bundle();
                extras.putString("npa", "1");
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            // A new InterstitialAd is built on each resume, replacing any earlier one.
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
            mInterstitialAd.loadAd(interstitial_adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                    // Closing the ad continues to the result screen, which is why
                    // ShowInterstitialAd does not navigate itself after show().
                    super.onAdClosed();
                    NextScreen();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private InterstitialAd mInterstitialAd;
    AdRequest interstitial_adRequest;

    private void ShowInterstitialAd() {
        // mInterstitialAd stays null until LoadAd runs in onResume; when it is null or not yet
        // loaded, the result screen opens without an ad.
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

}
