/*
 * Callback fired with no arguments when a QR code is detected.
 */
package com.priroto.all.qrcode.reader.Interfaces;

public interface QRCodeDetectedInterface {

    void onQRCodeDetected();
}
