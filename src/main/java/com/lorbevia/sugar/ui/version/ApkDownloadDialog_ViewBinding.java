/*
 * Wires ApkDownloadDialog's progress bar, percentage text and tips text. The constructor looks
 * each view up by id in the inflated content view and assigns it to the dialog's field. unbind
 * nulls those fields again, so the dialog stops holding the views.
 */
package com.lorbevia.sugar.ui.version;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class ApkDownloadDialog_ViewBinding implements Unbinder {
    private ApkDownloadDialog target;

    @UiThread
    public ApkDownloadDialog_ViewBinding(ApkDownloadDialog target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks that id or the view has another type, naming the
        // field in the message.
        target.mProgressPbr = Utils.findRequiredViewAsType(source, R.id.progress_pbr, "field 'mProgressPbr'", ProgressBar.class);
        target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'mProgressTv'", AppCompatTextView.class);
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApkDownloadDialog target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mProgressPbr = null;
        target.mProgressTv = null;
        target.mTipsTv = null;
    }
}
