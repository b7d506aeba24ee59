/*
 * Builds a MATMSG email payload from the recipient, subject and body fields, opens
 * QRCodeEmailGanratedResultActivity with it and finishes the host activity. A create tap reads the
 * fields, checks the address with Utilsss.isValidEmail, appends SUB and BODY segments, and stores
 * the string in the data field before any ad is shown. As on the contact screen, onResume may load
 * an interstitial whose close listener continues to Generate_Screen; without a loaded ad it
 * continues directly.
 */
package com.priroto.all.qrcode.reader.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.textfield.TextInputEditText;
import com.priroto.all.qrcode.reader.Activity.QRCodeEmailGanratedResultActivity;
import com.priroto.all.qrcode.reader.Extrasclass.Utilsss;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

public class EmailDisplayFragment extends Fragment implements View.OnClickListener {

    public View view;
    TextInputEditText text_edit_to, tiete_ensub;
    AppCompatAutoCompleteTextView appcompact_message;
    AppCompatImageView app_img_qrgenrate;
    /**
     * data holds the payload set by nextActivity and read by Generate_Screen, which may run later
     * from the ad listener.
     */
    String emailId, subject, mailDetail, data;
    private InterstitialAd mInterstitialAd;
    AdRequest interstitial_adRequest;
    Activity email_display_fragement = null;

    public EmailDisplayFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_email_display, container, false);
        text_edit_to = view.findViewById(R.id.tiet_to);
        tiete_ensub = view.findViewById(R.id.tiete_ensub);
        appcompact_message = view.findViewById(R.id.appautocomplete);
        app_img_qrgenrate = view.findViewById(R.id.img_create_qr);
        app_img_qrgenrate.setOnClickListener(this);

        return view;
    }

    private void getTextValuefrom() {
        emailId = text_edit_to.getText().toString().trim();
        subject = tiete_ensub.getText().toString().trim();
        mailDetail = appcompact_message.getText().toString().trim();
    }

    /**
     * Keeps the payload in a field because the ad-close continuation calls Generate_Screen without
     * arguments.
     */
    private void nextActivity(String dataString) {
        data = dataString;
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            NextScreen();
        }
    }

    public void Generate_Screen(){
        Intent emailResult = new Intent(getActivity(), QRCodeEmailGanratedResultActivity.class);
        // The extra key is the string "2" with value "EMAIL_TYPE", and the payload travels under
        // "DATA_TO_ENCODE" with "pos" 1.
        emailResult.putExtra(String.valueOf(2), "EMAIL_TYPE");
        emailResult.putExtra("DATA_TO_ENCODE", "" + data);
        emailResult.putExtra("pos", 1);
        startActivity(emailResult);
        // Finishing the host activity means Back from the result screen does not return to this
        // form.
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_create_qr:
                GenerateEmailid();
                break;
        }
    }

    private void GenerateEmailid() {
        getTextValuefrom();
        // An invalid address stops the flow with a single toast, and no subject or body checks
        // run.
        boolean isValid = Utilsss.isValidEmail(emailId);
        if (isValid) {
            String data = "MATMSG:TO:" + emailId + ";";
            // An empty subject only toasts; the payload continues without a SUB segment.
            if (subject.length() > 0) {
                data += "SUB:" + subject + ";";
            } else {
                Toast.makeText(getActivity(), "" + getResources().getString(R.string.empty_subject), Toast.LENGTH_LONG).show();
            }
            // The body must be at least two characters after trimming; a one-character body such
            // as "k" toasts, moves focus to the message field and generates nothing.
            if (mailDetail.length() > 1) {
                data += "BODY:" + mailDetail + ";";
                nextActivity(data);
            } else {
                Toast.makeText(getActivity(), "" + getResources().getString(R.string.empty_body), Toast.LENGTH_LONG).show();
                appcompact_message.requestFocus();
            }
        } else {
            Toast.makeText(getActivity(), "" + getResources().getString(R.string.empty_message), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onResume() {
        try {
            super.onResume();
            // Stored before AdMobConsent, whose consent branch passes this activity on.
            email_display_fragement = getActivity();
            AdMobConsent();
        } catch (Exception e) {
            e.toString();
        }
    }


    /**
     * Same decision as on the contact screen: REMOVE_ADS or offline hides ads, an EEA user without
     * consent goes to the consent process, and otherwise GOOGLE_PLAY_STORE_USERS_ONLY decides
     * between loading and hiding.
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
                        ConstantMethod.DoConsentProcess(getContext(), email_display_fragement);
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

    private void Hide_Ad_Layout() {
        // TODO : Hide Your Ad layout here
    }

    /**
     * Each call replaces mInterstitialAd with a newly loading ad; "npa" extras are added only when
     * SHOW_NON_PERSONALIZE_ADS is true.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
            mInterstitialAd.loadAd(interstitial_adRequest);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                // Closing the ad is the only listener event that continues to the result screen; a
                // failed load is handled by ShowInterstitialAd falling through.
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

    /**
     * Shows the ad only if it exists and has loaded; otherwise the result screen opens at once.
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

    public void NextScreen() {
        Generate_Screen();
    }
}
