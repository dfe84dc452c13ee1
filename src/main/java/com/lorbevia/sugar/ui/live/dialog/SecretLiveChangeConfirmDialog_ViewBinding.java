/*
 * Connects a SecretLiveChangeConfirmDialog to its layout by storing its OK and cancel texts,
 * without listeners, since the dialog attaches its own in onCreateDialog. unbind clears both
 * fields and throws if called twice.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.lorbevia.sugar.R;

public class SecretLiveChangeConfirmDialog_ViewBinding implements Unbinder {
    private SecretLiveChangeConfirmDialog target;

    @UiThread
    public SecretLiveChangeConfirmDialog_ViewBinding(SecretLiveChangeConfirmDialog target, View source) {
        this.target = target;

        // If either id is missing from source, an IllegalStateException naming the field is
        // thrown.
        target.mOKTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.confirm_ok_tv, "field 'mOKTv'", AppCompatTextView.class);
        target.mCancelTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.confirm_cancel_tv, "field 'mCancelTv'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SecretLiveChangeConfirmDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOKTv = null;
        target.mCancelTv = null;
    }
}
