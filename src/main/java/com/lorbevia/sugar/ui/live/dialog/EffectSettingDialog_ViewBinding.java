/*
 * Assigns the effect RecyclerView of an EffectSettingDialog from its layout and clears it in
 * unbind.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class EffectSettingDialog_ViewBinding implements Unbinder {

    private EffectSettingDialog target;

    @UiThread
    public EffectSettingDialog_ViewBinding(EffectSettingDialog target, View source) {
        this.target = target;

        // Throws if the layout has no rv_effect view or if that view is not a RecyclerView.
        target.mEffectRv = Utils.findRequiredViewAsType(source, R.id.rv_effect, "field 'mEffectRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EffectSettingDialog target = this.target;
        // A second unbind throws because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEffectRv = null;
    }
}
