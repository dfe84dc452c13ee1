/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib; the served 2.7.3 needs 2021-era androidx
 * that clashes with this build's mid-2020 set):
 * PictureFileUtils, housekeeping of the files the picker leaves in the app's cache.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {

    /** Folder under the app's cache dir where picked images are copied to. */
    public static final String CACHE_DIR = "picture_selector";

    private PictureFileUtils() {
    }

    /**
     * The type argument is ignored here, and every plain file directly in the picture_selector
     * cache folder is deleted; the library uses type to choose which folder to empty.
     */
    public static void deleteCacheDirFile(Context context, int type) {
        if (context == null) {
            return;
        }
        File[] files = new File(context.getCacheDir(), CACHE_DIR).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
