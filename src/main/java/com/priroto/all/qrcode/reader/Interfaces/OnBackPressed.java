/*
 * Callback for handing a back press to the implementing class.
 */
package com.priroto.all.qrcode.reader.Interfaces;

public interface OnBackPressed {
    void OnBackPressed();
}
