/*
 * Lets the user type a phone number or pick one from the contacts app, then opens
 * QRCodeEmailGanratedResultActivity to encode it as "CALLTO:" plus the number and finishes the
 * host activity. The create button validates the typed text and passes it to callNextActivity,
 * which stores it in the data field that Generate_Screen reads. Picking a contact starts an
 * ACTION_PICK request. Its result, in onActivityResult, only fills the input field; nothing is
 * generated until the create button is pressed. Unless REMOVE_ADS is set, navigation waits for a
 * loaded interstitial to be closed, and onResume runs AdMobConsent, which may load that
 * interstitial.
 */
package com.priroto.all.qrcode.reader.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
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
import com.priroto.all.qrcode.reader.Extrasclass.Utilsss;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

public class CallFragment extends Fragment implements View.OnClickListener {

    public View view;
    AppCompatImageView app_contactlist_display, app_qrcode_genrate;
    TextInputEditText txt_phonenumber;
    String str_phone;
    private String contact_number;
    private String name_contact;
    String separated;
    /**
     * Request code for the contact picker, matched in onActivityResult to recognise its result.
     */
    private static final int PICK_CONTACT = 1025;
    private InterstitialAd mInterstitialAd;
    AdRequest interstitial_adRequest;
    Activity call_fragement = null;

    /**
     * Number to encode. callNextActivity sets it and Generate_Screen reads it, possibly later from
     * the ad's close callback.
     */
    String data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_call, container, false);
        app_contactlist_display = view.findViewById(R.id.selecte_contact);
        app_qrcode_genrate = view.findViewById(R.id.img_create_qr);
        txt_phonenumber = view.findViewById(R.id.edt_text_phone);
        app_contactlist_display.setOnClickListener(this);
        app_qrcode_genrate.setOnClickListener(this);
        return view;
    }

    private void callNextActivity(String data) {
        this.data = data;
        // Ad-free users skip the interstitial. Others go through ShowInterstitialAd, which still
        // navigates at once when no ad is ready.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            NextScreen();
        }

    }

    public void Generate_Screen() {
        Intent intent = new Intent(getActivity(), QRCodeEmailGanratedResultActivity.class);
        intent.putExtra("pos",4);
        intent.putExtra(String.valueOf(4),"PHONE_TYPE");
        // For a number 5550100 the encoded text is "CALLTO:5550100". pos 4 and the label
        // PHONE_TYPE under key "4" tell the result screen the content type.
        intent.putExtra("DATA_TO_ENCODE", "CALLTO:" + data);
        startActivity(intent);
        // Finishing the host activity means Back from the result screen does not return to this
        // form.
        getActivity().finish();
    }
    private void getTextValuefrom() {
        // Leading and trailing spaces are removed before validation, so input made only of spaces
        // counts as empty.
        str_phone = txt_phonenumber.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selecte_contact:
                SelecttheContactlist();
                break;
            case R.id.img_create_qr:
                getTextValuefrom();
                // Both an empty string and text rejected by Utilsss.isValidMobile show the
                // empty_call message; nothing is stored or opened.
                if (str_phone.length() > 0 && Utilsss.isValidMobile(str_phone)) {
                    callNextActivity(str_phone);   
                } else {
                    Toast.makeText(getActivity(), "" + getResources().getString(R.string.empty_call), Toast.LENGTH_LONG).show();
                }
                break;
            default:

                break;
        }
    }

    private void SelecttheContactlist() {
        // ACTION_PICK on the contacts content URI returns the chosen contact's URI, which is
        // handled under PICK_CONTACT.
        Intent callcontact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(callcontact, PICK_CONTACT);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only the PICK_CONTACT request is handled. A cancelled pick, with a result other than
        // RESULT_OK, leaves the field unchanged.
        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // The picked contact URI gives a row with the display name, contact id and
                    // HAS_PHONE_NUMBER. If the cursor has no row, nothing is read and the cursor
                    // is just closed.
                    Cursor c = getActivity().getContentResolver().query(contactData, null, null, null, null);
                    if (c.moveToFirst()) {

                        name_contact = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                        String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER is stored as text, "1" or "0". A contact without one
                        // leaves the field empty.
                        contact_number = "";
                        int num = Integer.valueOf(hasNumber);
                        if (num == 1) {
                            // Phone rows are selected by CONTACT_ID. The loop overwrites
                            // contact_number on each row, so when a contact has several numbers
                            // the last row returned wins.
                            Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                            while (cursor.moveToNext()) {
                                contact_number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            cursor.close();
                        }
                        try {
                            // All spaces are stripped, so "98 76 54 32" becomes "98765432", before
                            // the number is put in the field for the user to confirm with the
                            // create button.
                            separated = contact_number.replaceAll(" ", "");
                            Log.e("separated", "" + separated);
                            txt_phonenumber.setText(separated.trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    c.close();
                }
        }
    }
    public void onResume(){
        try{
            super.onResume();
            call_fragement = getActivity();
            AdMobConsent();
        }catch (Exception e){
            e.toString();
        }
    }
    private void AdMobConsent() {
        // An ad is loaded only for a user who is not ad-free, is online and has
        // GOOGLE_PLAY_STORE_USERS_ONLY set, and, for an EEA user, has consent already recorded. An
        // EEA user without recorded consent gets the consent process with the activity captured in
        // onResume.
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
                        ConstantMethod.DoConsentProcess(getContext(), call_fragement);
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
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            // A new interstitial replaces the previous one on each resume. The listener set below
            // moves on to the next screen when the ad closes.
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
            mInterstitialAd.loadAd(interstitial_adRequest);

            mInterstitialAd.setAdListener(new AdListener() {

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
        if (mInterstitialAd != null) {
            // isLoaded guards show(): an ad that is still loading or failed to load leads straight
            // to NextScreen.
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
