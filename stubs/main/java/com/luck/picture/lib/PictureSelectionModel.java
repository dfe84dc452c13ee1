/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib; the served 2.7.3 needs 2021-era androidx
 * that clashes with this build's mid-2020 set):
 * PictureSelectionModel, the options of one pick, ending in forResult(requestCode); the camera is
 * given a cache file to write the photo to (MediaStore.EXTRA_OUTPUT, through the app's FileProvider
 * "<package>.fileprovider").
 */
package com.luck.picture.lib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;

/**
 * The options set here are stored, but forResult never reads them. In PictureSelector they shape
 * its own picker screen (grid span, camera tile, preview, single or multiple choice), its crop
 * with aspect ratio and its compression.
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int chooseMode;
    private final boolean camera;
    private boolean showCamera;
    private boolean previewImage;
    private int selectionMode;
    private int imageSpanCount;
    private boolean compress;
    private int minimumCompressSize;
    private boolean enableCrop;
    private int cutOutQuality;
    private ImageEngine imageEngine;
    private int aspectRatioX;
    private int aspectRatioY;

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.showCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean isPreviewImage) {
        this.previewImage = isPreviewImage;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel isCompress(boolean isCompress) {
        this.compress = isCompress;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        this.minimumCompressSize = size;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel cutOutQuality(int cutOutQuality) {
        this.cutOutQuality = cutOutQuality;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    /** Opens the system gallery or camera; the pick comes back to onActivityResult. */
    public void forResult(int requestCode) {
        Intent intent;
        PictureSelector.cameraFile = null;
        if (camera) {
            // the camera writes the photo to a cache file, handed to it through the app's FileProvider
            File dir = new File(PictureSelector.appContext.getCacheDir(), PictureFileUtils.CACHE_DIR);
            dir.mkdirs();
            PictureSelector.cameraFile = new File(dir, "CAMERA_" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(PictureSelector.appContext,
                    PictureSelector.appContext.getPackageName() + ".fileprovider", PictureSelector.cameraFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // chooseMode is not read, so the gallery always asks for images only. PictureSelector
            // also offers video or audio when chooseMode asks for them.
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
        }
        try {
            selector.startForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w("PictureSelector", "no app to pick an image with", e);
        }
    }
}
