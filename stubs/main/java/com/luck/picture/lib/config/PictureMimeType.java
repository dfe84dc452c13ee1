/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib; the served 2.7.3 needs 2021-era androidx
 * that clashes with this build's mid-2020 set):
 * PictureMimeType, the kinds of media to pick.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
