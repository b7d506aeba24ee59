/*
 * Collects a phone number and message, encodes them as an SMSTO string and opens the QR result
 * screen with it, closing the host activity. The click reads both fields. Generation then runs
 * only when the phone is non-empty, going through the same optional-interstitial flow, where
 * either the ad's close callback or an immediate fallback calls NextScreen. An ad is requested on
 * each resume when the stored flags allow it.
 */
package com.priroto.all.qrcode.reader.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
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

public class MessageFragment extends Fragment implements View.OnClickListener {
    AppCompatImageView app_coma_image;
    public View view;
    /**
     * By how the click handler uses them, text_enput holds the phone number and appAuto_content
     * the message.
     */
    TextInputEditText text_enput, appAuto_content;
    /**
     * Set only when the button is clicked and read by Generate_Screen later, possibly only after
     * an ad is closed.
     */
    String str_phone, str_sms;
    private InterstitialAd mInterstitialAd;
    AdRequest interstitial_adRequest;

    /**
     * Reassigned to the host activity on each onResume and passed to the consent process.
     */
    Activity message_fragement = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_message, container, false);
        app_coma_image = view.findViewById(R.id.img_create_qr);
        text_enput = view.findViewById(R.id.text_enput);
        appAuto_content = view.findViewById(R.id.appAuto_content);

        app_coma_image.setOnClickListener(this);

        return view;
    }


    private void getTextValuefrom() {
        str_phone = text_enput.getText().toString().trim();
        str_sms = appAuto_content.getText().toString().trim();
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_create_qr:
                getTextValuefrom();
                // A phone number is required; without one no screen opens and only toasts appear.
                if (str_phone.length() > 0) {

                    GenerateMessage();
                } else {
                    Toast.makeText(getActivity(), "" + getResources().getString(R.string.empty_sms_phone), Toast.LENGTH_LONG).show();
                }
                // This check is separate from the one above, so phone "555" with an empty message
                // both starts generation and shows the empty-message toast, while two empty fields
                // show both toasts.
                if (str_sms.length() <= 0) {
                    Toast.makeText(getActivity(), "" + getResources().getString(R.string.empty_sms_message), Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    /**
     * With ads not removed it tries the interstitial, which falls back to NextScreen when none is
     * ready.
     */
    private void GenerateMessage() {

        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {

            NextScreen();

        }

    }


    public void Generate_Screen() {
        String data = "";
        // Traced: phone "555" and message "hi" give "SMSTO:555:hi"; phone "555" alone gives
        // "SMSTO:555".
        if (str_phone.length() > 0) {
            data += "SMSTO:" + str_phone;
        }
        if (str_sms.length() > 0) {
            data += ":" + str_sms;
        }
        Intent i = new Intent(getActivity(), QRCodeEmailGanratedResultActivity.class);
        // "pos" is 9 and the extra keyed "6" carries "SMS_TYPE" for the result activity.
        i.putExtra("pos", 9);
        i.putExtra(String.valueOf(6), "SMS_TYPE");

        i.putExtra("DATA_TO_ENCODE", "" + data);
        startActivity(i);
        // Finishing the host activity means Back from the result screen does not return to this
        // form.
        getActivity().finish();
    }

    /*---------------------------Start AdMob Ads------------------------------------*/
    @Override
    public void onResume() {
        // Exceptions from super.onResume or the consent check are caught here, and the
        // e.toString() result is discarded.
        try {
            super.onResume();

            message_fragement = getActivity();
            AdMobConsent();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * An ad loads only when ads are not removed, the device is online and
     * GOOGLE_PLAY_STORE_USERS_ONLY is true, with EEA users also needing stored consent or else
     * going to the consent process; other branches call the empty Hide_Ad_Layout.
     */
    private void AdMobConsent() {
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
                        ConstantMethod.DoConsentProcess(getContext(), message_fragement);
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

    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // "npa" set to "1" asks AdMob for non-personalized ads and is attached only when
            // SHOW_NON_PERSONALIZE_ADS is true.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
            mInterstitialAd.loadAd(interstitial_adRequest);
            // Only the close callback acts, so the result screen opens after the user dismisses
            // the ad.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    NextScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Hide_Ad_Layout() {
    }


    /**
     * With no ad object or no loaded ad it navigates immediately; otherwise navigation waits for
     * onAdClosed.
     */
    private void ShowInterstitialAd() {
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
    /*---------------------------End AdMob Ads------------------------------------*/


    public void NextScreen() {

            Generate_Screen();
    }
}
