/*
 * Callback that receives the package name of a clicked application.
 */
package com.priroto.all.qrcode.reader.Interfaces;

public interface OnApplicationClick {
    void ApplicationClick(String packagename);
}
