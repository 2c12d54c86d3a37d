/*
 * Public fields with getters only. Entries under "data_mbcp" with the keys name, imgurl and
 * playurl match these field names one to one.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.model;

/**
 * One promoted app from the "data_mbcp" list: its name, image address and store link.
 */
public class AdsModel {
    public String name;
    public String imgurl;
    public String playurl;

    public AdsModel() {
    }

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getPlayurl() {
        return playurl;
    }
}
