/*
 * Wraps the PictureSelector library so a screen can let the user take or choose one square image
 * and receive it as a File. A picker is bound to an activity or fragment when built, and
 * openGallery or openCamera launches the selector with shared settings. The host must forward its
 * onActivityResult here, and the stored callback then gets the first result's file. The callback
 * must be set before the result arrives, because results seen without one are dropped.
 */
package com.lorbevia.sugar.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.List;

public class PhotoPicker {
    private Context context;
    private PictureSelector selector;
    private PickCallback pickCallback;

    public interface PickCallback {
        void onPicked(File file);
    }

    public PhotoPicker(FragmentActivity activity) {
        this.context = activity;
        this.selector = PictureSelector.create(activity);
    }

    public PhotoPicker(Fragment fragment) {
        // getContext is null while the fragment is detached, and clearCache uses this stored
        // value.
        this.context = fragment.getContext();
        this.selector = PictureSelector.create(fragment);
    }

    private PictureSelectionModel buildSelectionModel(boolean openCamera, boolean isCrop) {
        PictureSelectionModel model;
        if (openCamera) {
            model = selector.openCamera(PictureMimeType.ofImage());
        } else {
            model = selector.openGallery(PictureMimeType.ofImage());
        }
        // Single selection with a 4-column grid, preview, compression with a minimum size of 100,
        // optional crop fixed at 1:1 with quality 60; isCamera(false) hides the camera tile inside
        // the gallery.
        model.isCamera(false)
                .isPreviewImage(true)
                .selectionMode(PictureConfig.SINGLE)
                .imageSpanCount(4)
                .isCompress(true)
                .minimumCompressSize(100)
                .isEnableCrop(isCrop)
                .cutOutQuality(60)
                .imageEngine(SelectorImageEngine.Holder.get())
                .withAspectRatio(1, 1);
        return model;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery results are accepted whatever the resultCode, camera results only with
        // RESULT_OK; other request codes are ignored, so the host can forward every result.
        if (requestCode == PictureConfig.CHOOSE_REQUEST || (requestCode == PictureConfig.REQUEST_CAMERA && resultCode == Activity.RESULT_OK)) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (!result.isEmpty() && pickCallback != null) {
                LocalMedia media = result.get(0);
                String targetPath;
                // Prefers the cropped file, then the compressed one, then the original; from
                // Android Q on the original is read from the library's Q copy path instead of the
                // raw media path.
                if (media.isCut()) {
                    targetPath = media.getCutPath();
                } else if (media.isCompressed()) {
                    targetPath = media.getCompressPath();
                } else {
                    if (MediaStoreUtils.isAndroidQ()) {
                        targetPath = media.getAndroidQToPath();
                    } else {
                        targetPath = media.getPath();
                    }
                }
                pickCallback.onPicked(new File(targetPath));
            }
        }
    }

    public void openGallery(boolean isCrop) {
        buildSelectionModel(false, isCrop).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void openCamera(boolean isCrop) {
        buildSelectionModel(true, isCrop).forResult(PictureConfig.REQUEST_CAMERA);
    }

    public void clearCache() {
        // 清空图片缓存
        PictureFileUtils.deleteCacheDirFile(context, PictureMimeType.ofImage());
    }

    public void setCallback(PickCallback callback) {
        pickCallback = callback;
    }
}
