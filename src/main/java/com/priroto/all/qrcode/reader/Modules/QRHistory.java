/*
 * Plain data holder for one history entry: id, time, image, content, title type and gallery type
 * as strings, plus a selection flag. Setters store their argument unchanged, with no parsing or
 * checks.
 */
package com.priroto.all.qrcode.reader.Modules;

public class QRHistory {

    public String hi_id;
    public String hi_time;
    public String hi_image;
    public String hi_containt;
    public String hi_title_type;
    public String hi_gallery_type;

    /**
     * Package-private and false by default; code in other packages uses isCheack and setCheack.
     */
    boolean cheack;

    public String getHi_id() {
        return hi_id;
    }

    public void setHi_id(String hi_id) {
        this.hi_id = hi_id;
    }

    public String getHi_time() {
        return hi_time;
    }

    public void setHi_time(String hi_time) {
        this.hi_time = hi_time;
    }

    public String getHi_image() {
        return hi_image;
    }

    public void setHi_image(String hi_image) {
        this.hi_image = hi_image;
    }

    public String getHi_containt() {
        return hi_containt;
    }

    public void setHi_containt(String hi_containt) {
        this.hi_containt = hi_containt;
    }


    public String getHi_title_type() {
        return hi_title_type;
    }

    public String getHi_gallery_type() {
        return hi_gallery_type;
    }

    public void setHi_gallery_type(String hi_gallery_type) {
        this.hi_gallery_type = hi_gallery_type;
    }

    public boolean isCheack() {
        return cheack;
    }

    public void setCheack(boolean cheack) {
        this.cheack = cheack;
    }

    public void setHi_title_type(String hi_title_type) {
        this.hi_title_type = hi_title_type;
    }

}
