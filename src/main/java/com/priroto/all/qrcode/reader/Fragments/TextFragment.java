/*
 * Collects one line of text and passes it to the QR result screen once it passes validation.
 * newInstance stores the form position in the fragment arguments, and onCreateView reads it back
 * to pick the hint. onClick checks the input, then starts QRCodeEmailGanratedResultActivity with
 * the position, a type marker and the text, and closes the hosting activity.
 */
package com.priroto.all.qrcode.reader.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.priroto.all.qrcode.reader.Activity.QRCodeEmailGanratedResultActivity;
import com.priroto.all.qrcode.reader.Extrasclass.Utilsss;
import com.priroto.all.qrcode.reader.R;

/**
 * One-field form for a text (pos 5, type key "7") or website (pos 6, type key "8") QR code.
 */
public class TextFragment extends Fragment implements View.OnClickListener {

    TextInputEditText edt_text;
    int pos;

    /**
     * The position goes into the arguments Bundle, which the framework restores when it recreates
     * the fragment, so onCreateView can always read it back.
     */
    public static TextFragment newInstance(int pos) {
        TextFragment fragment = new TextFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        pos = getArguments().getInt("pos");
        edt_text = view.findViewById(R.id.edt_text);
        // Any position other than 5 gets the website hint.
        edt_text.setHint(pos == 5 ? R.string.hint_text : R.string.hint_website);
        view.findViewById(R.id.img_create_qr).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String str_text = edt_text.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces is rejected as empty.
        if (str_text.length() == 0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.empty_message), Toast.LENGTH_LONG).show();
        } else if (pos == 6 && !Utilsss.isValidUrl(str_text)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.invalid_website), Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(getActivity(), QRCodeEmailGanratedResultActivity.class);
            intent.putExtra("pos", pos);
            // The extra's key is the type number as a string and its value is the type name. For
            // example, position 5 puts key "7" with value "TEXT_TYPE".
            if (pos == 5) {
                intent.putExtra(String.valueOf(7), "TEXT_TYPE");
            } else {
                intent.putExtra(String.valueOf(8), "URL_TYPE");
            }
            intent.putExtra("DATA_TO_ENCODE", str_text);
            startActivity(intent);
            // The form's activity is finished, so pressing back on the result screen does not
            // return to this form.
            getActivity().finish();
        }
    }
}
