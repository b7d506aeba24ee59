/*
 * Collects a contact's name, address, phone and email, either typed or filled in from a contact
 * picked in the system contacts app, and passes them to QRCodeEmailGanratedResultActivity as
 * bundle extras. A tap on the create button reads all four fields, and a non-empty name starts
 * generation. onResume runs a consent check that may load an interstitial into mInterstitialAd.
 * Generation shows that ad when it is ready, and the ad's close listener continues to the result
 * screen, so the ad and no-ad paths both end in NextScreen. A contact pick returns through
 * onActivityResult under request code PICK_CONTACT.
 */
package com.priroto.all.qrcode.reader.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.appizona.yehiahd.fastsave.FastSave;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.textfield.TextInputEditText;
import com.priroto.all.qrcode.reader.Activity.QRCodeEmailGanratedResultActivity;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

public class ContactInfoFragment extends Fragment implements View.OnClickListener {


    public View view;
    /**
     * Request code sent with the contact picker intent and matched in onActivityResult; results
     * with any other code are ignored.
     */
    private static final int PICK_CONTACT = 1025;
    private AwesomeValidation awesomeValidation;
    TextInputEditText edit_name, edit_email, edit_addres, edit_phone;
    AppCompatImageView app_select_contact, app_create_qrcode;
    /**
     * Filled by getsDatatextfiled on each create tap and read later by Generate_Screen, possibly
     * after an ad closes, so they hold the values from the most recent tap.
     */
    String str_name, str_addres, str_phone, str_amail;
    private String name_contact, contact_number;
    /**
     * Assigned only in LoadAd; it stays null when the consent path never reaches LoadAd, and
     * ShowInterstitialAd then goes straight to the result screen.
     */
    private InterstitialAd mInterstitialAd;
    AdRequest interstitial_adRequest;
    /**
     * Host activity captured in onResume so the consent process can be given it.
     */
    Activity contact_info_fragement = null;
    /**
     * Last picked phone number with its spaces removed, before it is written to the phone field.
     */
    String separated;

    public ContactInfoFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_info, container, false);
        app_select_contact = view.findViewById(R.id.selecte_contact);
        app_create_qrcode = view.findViewById(R.id.img_create_qr);
        edit_name = view.findViewById(R.id.tie_name);
        edit_email = view.findViewById(R.id.tei_email);
        edit_addres = view.findViewById(R.id.tie_address);
        edit_phone = view.findViewById(R.id.eti_phone);

        app_select_contact.setOnClickListener(this);
        app_create_qrcode.setOnClickListener(this);

        return view;

    }


    /**
     * Values are trimmed, so a field holding only spaces counts as empty in the checks in onClick.
     */
    private void getsDatatextfiled() {
        str_name = edit_name.getText().toString().trim();
        str_addres = edit_addres.getText().toString().trim();
        str_phone = edit_phone.getText().toString().trim();
        str_amail = edit_email.getText().toString().trim();
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selecte_contact:
                SelecttheContactlist();
                break;
            case R.id.img_create_qr:
                getsDatatextfiled();
                // Only the name decides whether generation starts; the address, phone and email
                // checks just toast and still run afterwards. For example, name "Ann" with an
                // empty phone opens the result screen and also shows the phone toast.
                if (str_name.length() > 0) {
                    GenerateQRcode();
                } else {
                    Toast.makeText(getActivity(), "" + getResources().getString(R.string.ent_contactname), Toast.LENGTH_LONG).show();
                }
                if (str_addres.length() > 0) {
                } else {
                    Toast.makeText(getActivity(), "" + getResources().getString(R.string.ent_contactAddress), Toast.LENGTH_LONG).show();
                }
                if (str_phone.length() > 0) {
                } else {
                    Toast.makeText(getActivity(), "" + getResources().getString(R.string.ent_contactphone), Toast.LENGTH_LONG).show();
                }
                if (str_amail.length() > 0) {
                } else {
                    Toast.makeText(getActivity(), "" + getResources().getString(R.string.ent_contactEmail), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * With REMOVE_ADS stored as true no ad is attempted and the result screen opens directly.
     */
    private void GenerateQRcode() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            NextScreen();
        }
    }

    /**
     * Only non-empty fields are put in the bundle, so the receiver finds blank fields as missing
     * keys rather than as empty strings.
     */
    public void Generate_Screen(){
        Intent qrcode_generate = new Intent(getActivity(), QRCodeEmailGanratedResultActivity.class);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(str_name))
            bundle.putString("key_name", str_name);
        if (!TextUtils.isEmpty(str_addres))
            bundle.putString("key_address", str_addres);
        if (!TextUtils.isEmpty(str_phone))
            bundle.putString("key_phone", str_phone);
        if (!TextUtils.isEmpty(str_amail))
            bundle.putString("key_email", str_amail);
        // The extra key is the string "1" with value "CONTACT_TYPE"; "pos" is set to 3, and the
        // email screen sends 1 under the same key.
        qrcode_generate.putExtra(String.valueOf(1), "CONTACT_TYPE");
        qrcode_generate.putExtra("pos", 3);
        qrcode_generate.putExtras(bundle);
        startActivity(qrcode_generate);
    }





    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {

            case (PICK_CONTACT):

                if (resultCode == Activity.RESULT_OK) {

                    Uri contactData = data.getData();
                    // A null projection returns every column of the picked contact's row; if
                    // moveToFirst finds no row the fields stay unchanged.
                    Cursor c = getActivity().getContentResolver().query(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        name_contact = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        edit_name.setText(name_contact);
                        // HAS_PHONE_NUMBER is "1" when the contact has at least one number, and
                        // only then is the Phone table queried. Without one the field is emptied.
                        contact_number = "";
                        // HAS_PHONE_NUMBER is read as a string and parsed, and only the value 1
                        // leads to the Phone query.
                        int num = Integer.valueOf(hasNumber);
                        if (num == 1) {
                            // The selection is built by concatenating the contact id, so it
                            // matches Phone rows whose CONTACT_ID equals that id.
                            Cursor numbers = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                                    , null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);

                            // Each row overwrites contact_number, so when a contact has several
                            // numbers only the last row returned is kept.
                            while (numbers.moveToNext()) {

                                contact_number = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                            }
                            numbers.close();
                        }
                        Log.d("conat_number", "" + contact_number);
                        if (contact_number != null) {
                            // Removes every space, e.g. "12 34 56" becomes "123456"; the empty
                            // string left for a contact without a number clears the phone field.
                            separated = contact_number.replaceAll(" ","");
                            Log.d("separated", "" + separated);

                            try {
                                edit_phone.setText(separated.trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                                edit_phone.setText(separated.toString().trim());
                            }
                        }
                    }
                    // The contact cursor is closed whether or not a row was found.
                    c.close();
                }
            default:
                break;
        }
    }

    private void SelecttheContactlist() {
        // ACTION_PICK on Contacts.CONTENT_URI opens the picker, which returns the chosen contact's
        // URI through data.getData() in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
    }



    @Override
    public void onResume() {
        try {
            super.onResume();
            // Stored before AdMobConsent runs, because its consent branch passes this activity on.
            contact_info_fragement = getActivity();
            AdMobConsent();
        } catch (Exception e) {
            e.toString();
        }
    }


    /**
     * REMOVE_ADS or no connection hides ads. An EEA user without ADS_CONSENT_SET goes to the
     * consent process. Otherwise an ad loads only when GOOGLE_PLAY_STORE_USERS_ONLY is true; for
     * example, a non-EEA user who is online with that flag set reaches LoadAd.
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
                        ConstantMethod.DoConsentProcess(getContext(), contact_info_fragement);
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
     * Each onResume that reaches here builds a new InterstitialAd and replaces the previous one.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // The "npa" extras bundle is attached only when SHOW_NON_PERSONALIZE_ADS is true;
            // otherwise a plain request is built.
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

            // Only closing the ad continues the flow. A failed load leaves isLoaded false, so
            // ShowInterstitialAd goes to NextScreen instead.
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

    /**
     * The ad is shown only when it exists and has loaded, and the result screen then opens from
     * onAdClosed; in every other case it opens immediately.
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

    /**
     * Shared exit for the ad-close path and the direct path, both of which end in Generate_Screen.
     */
    public void NextScreen() {
        Generate_Screen();
    }
}
