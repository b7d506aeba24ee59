/*
 * Static helpers for input checks, loading the saved barcode image, toasts and a connectivity
 * test. The checks run Android's Patterns regexes against the whole input, and
 * loadBitmapFromStorage reads one fixed file, yielding null when it cannot.
 */
package com.priroto.all.qrcode.reader.Extrasclass;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.util.Patterns;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Utilsss {
    /**
     * Null gives false instead of reaching the matcher; otherwise the whole text must match
     * EMAIL_ADDRESS.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return target == null ? false : Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static final boolean isValidMobile(String target) {
        return Patterns.PHONE.matcher(target).matches();
    }

    /**
     * Lowercases first, so letter case never affects the result.
     */
    public static final boolean isValidUrl(String url) {
        return Patterns.WEB_URL.matcher(url.toLowerCase()).matches();
    }

    /**
     * Returns null when barcode_image.jpg is missing, since FileNotFoundException is an
     * IOException, or when its bytes cannot be decoded.
     */
    public static Bitmap loadBitmapFromStorage(Context context) {
        Bitmap bitmap = null;
        try {
            ContextWrapper cw = new ContextWrapper(context);
            // the app's private app_imageDir directory
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File f = new File(directory, "barcode_image.jpg");
            FileInputStream stream = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected.
        return mgr.getActiveNetworkInfo() != null && mgr.getActiveNetworkInfo().isConnected();
    }
}
