/*
 * Connects BuyVipSuccessfulDialog's layout to it. The constructor assigns the icon and tip views
 * to the target's fields and makes the root view call onViewClicked through a debouncing click
 * listener. The root view is not stored on the target; it is kept here in rootView so that unbind
 * can remove its listener. unbind clears all of this and throws if called twice.
 */
package com.lorbevia.sugar.ui.me.vip.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorbevia.sugar.R;

public class BuyVipSuccessfulDialog_ViewBinding implements Unbinder {
    private BuyVipSuccessfulDialog target;

    private View rootView;

    @UiThread
    public BuyVipSuccessfulDialog_ViewBinding(BuyVipSuccessfulDialog target, View source) {
        this.target = target;

        View view;
        target.iconSiv = Utils.findRequiredViewAsType(source, R.id.iv_icon_layout_buy_vip_successful_dialog, "field 'iconSiv'", SVGAImageView.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tv_tip_layout_buy_vip_successful_dialog, "field 'tipTv'", AppCompatTextView.class);
        // The root view only backs the click method, so it is found without a cast.
        view = Utils.findRequiredView(source, R.id.rl_root_layout_buy_vip_successful_dialog, "method 'onViewClicked'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyVipSuccessfulDialog target = this.target;
        // A repeated unbind sees target already null and fails with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.iconSiv = null;
        target.tipTv = null;
        // Clearing the listener releases the anonymous listener's reference to the dialog.
        rootView.setOnClickListener(null);
        rootView = null;

    }
}
