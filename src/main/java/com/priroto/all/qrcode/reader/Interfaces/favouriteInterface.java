/*
 * Callback reporting a count of favourite items.
 */
package com.priroto.all.qrcode.reader.Interfaces;

public interface favouriteInterface {

    void coutfavoritpos(int favoritcount);
}
