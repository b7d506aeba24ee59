/*
 * Wraps the private SharedPreferences file PREF_NAME with typed setPref and getPref overloads for
 * string sets, ints, strings and booleans. Each setter writes through the instance's editor and
 * commits at once.
 */
package com.priroto.all.qrcode.reader.ShareprefranceClass;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class MyPref {
    private static final String PREF_NAME = "Roboresponer";
    /**
     * Static, so every new MyPref reassigns it and all instances read the most recently opened
     * one; the editor stays per instance.
     */
    public static SharedPreferences pref;
    Context mContext = null;
    SharedPreferences.Editor editor;
    /**
     * Keys callers can pass to setPref and getPref; tem_image holds the key "bar_image", while the
     * other two hold their own names.
     */
    public static String set_content_qrcode = "set_content_qrcode", tem_image = "bar_image", set_type_qrcode = "set_type_qrcode";

    // Constructor
    public MyPref(Context context) {
        mContext = context;
        pref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * commit writes synchronously, so the value is saved by the time the call returns.
     */
    public void setPref(String key, Set<String> value) {
        editor.putStringSet(key, value);
        editor.commit();
    }

    /**
     * Each getter returns defValue when the key is absent.
     */
    public Set<String> getPref(String key, Set<String> defValue) {
        return pref.getStringSet(key, defValue);
    }

    public void setPref(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public Integer getPref(String key, int defValue) {
        return pref.getInt(key, defValue);
    }

    public void setPref(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getPref(String key, String defValue) {
        return pref.getString(key, defValue);
    }

    public void setPref(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getPref(String key, boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

    /**
     * Removes every stored key.
     */
    public void clearPref() {
        // The clear applies only to this preference file, and commit saves it before returning.
        editor.clear();
        editor.commit();
    }
}
