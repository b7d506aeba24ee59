/*
 * Callback reporting how many history items are currently checked.
 */
package com.priroto.all.qrcode.reader.Interfaces;

public interface Historyinterface {

    void checkeditem(int count);
}
