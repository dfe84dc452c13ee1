/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib; the served 2.7.3 needs 2021-era androidx
 * that clashes with this build's mid-2020 set):
 * PictureConfig, selection modes, request codes and the result extra.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int CHOOSE_REQUEST = 188;
    public static final int REQUEST_CAMERA = 909;
    /** Intent extra holding the picked items (an ArrayList of LocalMedia). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
