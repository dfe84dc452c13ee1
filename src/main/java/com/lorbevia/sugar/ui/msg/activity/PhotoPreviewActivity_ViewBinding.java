/*
 * Assigns PhotoPreviewActivity's mPhotoPv from the pv_photo view in the source, checked to be a
 * PhotoView, and sets it back to null on unbind. Because target is cleared before the field, a
 * repeated unbind throws "Bindings already cleared."
 */
package com.lorbevia.sugar.ui.msg.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.lorbevia.sugar.R;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
    private PhotoPreviewActivity target;

    @UiThread
    public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target, View source) {
        this.target = target;

        target.mPhotoPv = Utils.findRequiredViewAsType(source, R.id.pv_photo, "field 'mPhotoPv'", PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoPreviewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPhotoPv = null;
    }
}
