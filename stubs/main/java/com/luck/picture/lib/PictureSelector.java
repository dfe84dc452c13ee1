/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib; the served 2.7.3 needs 2021-era androidx
 * that clashes with this build's mid-2020 set):
 * PictureSelector. The stand-in has no picker screens of its
 * own: the gallery is the system's image picker (ACTION_GET_CONTENT) and the camera the system
 * camera (ACTION_IMAGE_CAPTURE), started for a result from the activity or fragment given to
 * create(). obtainMultipleResult reads the picked image from that result (a content image is
 * copied into the app's cache, as the real library does on Android Q and later), the photo the
 * camera wrote to the file it was given, or the LocalMedia list a caller put under
 * PictureConfig.EXTRA_RESULT_SELECTION. Nothing is cropped or compressed.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static Context appContext;
    /** The file the camera started last writes its photo to (null: the gallery was started last). */
    static File cameraFile;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        remember(activity);
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        remember(fragment.getContext());
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    private static void remember(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, true);
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // A result with no Uri is taken as the camera's photo whenever the last forResult started
        // the camera and its file is not empty. PictureSelector reads picks only from the result
        // Intent's PictureConfig.EXTRA_RESULT_SELECTION list.
        if ((data == null || data.getData() == null) && cameraFile != null && cameraFile.length() > 0) {
            // the camera's photo, in the file it was given
            LocalMedia media = new LocalMedia();
            media.setPath(cameraFile.getAbsolutePath());
            media.setAndroidQToPath(cameraFile.getAbsolutePath());
            result.add(media);
            return result;
        }
        if (data == null) {
            return result;
        }
        ArrayList<LocalMedia> selected =
                data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (selected != null) {
            return selected;
        }
        Uri uri = data.getData();
        if (uri != null) {
            LocalMedia media = new LocalMedia();
            if ("file".equals(uri.getScheme())) {
                media.setPath(uri.getPath());
                media.setAndroidQToPath(uri.getPath());
            } else {
                media.setPath(uri.toString());
                String copy = copyToCache(uri);
                media.setAndroidQToPath(copy != null ? copy : uri.toString());
            }
            result.add(media);
        }
        return result;
    }

    private static String copyToCache(Uri uri) {
        Context context = appContext;
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), PictureFileUtils.CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            target.delete();
            return null;
        }
    }
}
