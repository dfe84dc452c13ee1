/*
 * Fills LoadingDialog's six view fields from a source view by id and clears them again in unbind.
 * Each lookup requires a view with that id and type; otherwise it fails with an exception naming
 * the field. After unbind, the dialog's fields are null, which is what LoadingDialog.showResult
 * checks for.
 */
package com.lorbevia.sugar.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class LoadingDialog_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null.
     */
    private LoadingDialog target;

    @UiThread
    public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
        this.target = target;

        target.mResultLl = Utils.findRequiredViewAsType(source, R.id.widget_dialog_loading_ll_result, "field 'mResultLl'", LinearLayoutCompat.class);
        target.mLoadingLl = Utils.findRequiredViewAsType(source, R.id.widget_dialog_loading_ll_loading, "field 'mLoadingLl'", LinearLayoutCompat.class);
        target.mSucceedIv = Utils.findRequiredViewAsType(source, R.id.widget_dialog_loading_iv_succeed, "field 'mSucceedIv'", AppCompatImageView.class);
        target.mFailedIv = Utils.findRequiredViewAsType(source, R.id.widget_dialog_loading_iv_failed, "field 'mFailedIv'", AppCompatImageView.class);
        target.mLoadingTipsTv = Utils.findRequiredViewAsType(source, R.id.widget_dialog_loading_tv_tips, "field 'mLoadingTipsTv'", AppCompatTextView.class);
        target.mResultTv = Utils.findRequiredViewAsType(source, R.id.widget_dialog_loading_tv_result, "field 'mResultTv'", AppCompatTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoadingDialog target = this.target;
        // A second unbind throws, because the target reference was already dropped by the first
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, LoadingDialog.showResult finds mResultTv null and returns without touching
        // any view.
        target.mResultLl = null;
        target.mLoadingLl = null;
        target.mSucceedIv = null;
        target.mFailedIv = null;
        target.mLoadingTipsTv = null;
        target.mResultTv = null;
    }
}
