/*
 * Writes a QR bitmap to a PNG in the external cache and shares it through an ACTION_SEND chooser.
 * The file is exposed through a FileProvider content URI with a read grant.
 */
package com.priroto.all.qrcode.reader.Extrasclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.priroto.all.qrcode.reader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a scanned QR code image through the app's file provider.
 */
public class ShareQrCodeData {

    public Context mcontext;
    /**
     * Must be non-null when FirstshareQrimage runs, since it is compressed there directly.
     */
    public Bitmap tem_bitmap;
    public int pos;

    public ShareQrCodeData(Context mcontext, Bitmap tem_bitmap, int pos) {
        this.mcontext = mcontext;
        this.tem_bitmap = tem_bitmap;
        this.pos = pos;
    }

    /**
     * Writes the image to the external cache as qrcodeimage.png, as SharetextimageConst does, and
     * offers it to the chooser.
     */
    public void FirstshareQrimage() {
        try {
            // The same file name is used each time, so each share overwrites the previous image.
            File cachePath = new File(mcontext.getExternalCacheDir(), "qrcodeimage.png");
            FileOutputStream stream = new FileOutputStream(cachePath);
            tem_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            // The authority string must match the FileProvider the app declares, or getUriForFile
            // throws.
            Uri uri = FileProvider.getUriForFile(mcontext, "com.priroto.all.qrcode.reader.fileprovider", cachePath);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI without holding storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mcontext.startActivity(Intent.createChooser(intent, mcontext.getResources().getString(R.string.share_using)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
