/*
 * Assigns the recharge and cancel text views of a DiamondInsufficientDialog from its inflated
 * layout and clears them again in unbind.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class DiamondInsufficientDialog_ViewBinding implements Unbinder {

    private DiamondInsufficientDialog target;

    @UiThread
    public DiamondInsufficientDialog_ViewBinding(DiamondInsufficientDialog target, View source) {
        this.target = target;

        // Throws if the layout lacks either id or if the view found is not an AppCompatTextView.
        target.mRechargeTv = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'mRechargeTv'", AppCompatTextView.class);
        target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mCancelTv'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiamondInsufficientDialog target = this.target;
        // Clearing target on the first call makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRechargeTv = null;
        target.mCancelTv = null;
    }
}
