/*
 * Plain data holder for one favourite entry: id, time, image, content, title type, gallery type
 * and receipt id, all kept as strings, plus a selection flag. No value is parsed or checked; each
 * setter stores its argument as given.
 */
package com.priroto.all.qrcode.reader.Modules;

public class QRFeovrite {
    /**
     * The string fields are public, so callers can bypass the setters and write them directly.
     */
    public String fev_id;
    public String fev_time;
    public String fev_image;
    public String fev_containt;
    public String fev_title_type;
    public String fev_gallery_type;
    public String receipt_id;
    /**
     * Package-private and false by default; outside this package it is reached only through
     * isCheack and setCheack.
     */
    boolean cheack;

    public String getFev_id() {
        return fev_id;
    }

    public void setFev_id(String fev_id) {
        this.fev_id = fev_id;
    }

    public String getFev_time() {
        return fev_time;
    }

    public void setFev_time(String fev_time) {
        this.fev_time = fev_time;
    }

    public String getFev_image() {
        return fev_image;
    }

    public void setFev_image(String fev_image) {
        this.fev_image = fev_image;
    }

    public String getFev_containt() {
        return fev_containt;
    }

    public void setFev_containt(String fev_containt) {
        this.fev_containt = fev_containt;
    }


    public String getFev_title_type() {
        return fev_title_type;
    }

    public String getFev_gallery_type() {
        return fev_gallery_type;
    }

    public void setFev_gallery_type(String fev_gallery_type) {
        this.fev_gallery_type = fev_gallery_type;
    }

    public boolean isCheack() {
        return cheack;
    }

    public void setCheack(boolean cheack) {
        this.cheack = cheack;
    }

    public void setFev_title_type(String fev_title_type) {
        this.fev_title_type = fev_title_type;
    }

    public String getReceipt_id() {
        return receipt_id;
    }

    public void setReceipt_id(String receipt_id) {
        this.receipt_id = receipt_id;
    }

}
