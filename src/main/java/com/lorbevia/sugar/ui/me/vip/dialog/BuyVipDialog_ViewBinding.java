/*
 * Connects BuyVipDialog's layout to its fields. The constructor finds the list, title and action
 * views in the inflated source view and stores them in the target's package-visible fields. It
 * also routes clicks on the action view to onViewClicked through a debouncing listener. unbind
 * clears those fields and the listener, and can succeed only once per binding.
 */
package com.lorbevia.sugar.ui.me.vip.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class BuyVipDialog_ViewBinding implements Unbinder {
    private BuyVipDialog target;

    private View actionView;

    @UiThread
    public BuyVipDialog_ViewBinding(BuyVipDialog target, View source) {
        this.target = target;

        View view;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list_layout_vip_buy_dialog, "field 'rvList'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_layout_vip_buy_dialog, "field 'tvTitle'", AppCompatTextView.class);
        // The action view is both a bound field and the click target, so it is looked up once,
        // then cast, and kept in actionView for unbind.
        view = Utils.findRequiredView(source, R.id.tv_action_layout_vip_buy_dialog, "field 'tvAction' and method 'onViewClicked'");
        target.tvAction = Utils.castView(view, R.id.tv_action_layout_vip_buy_dialog, "field 'tvAction'", AppCompatTextView.class);
        actionView = view;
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
        BuyVipDialog target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.rvList = null;
        target.tvTitle = null;
        target.tvAction = null;
        // Removing the listener drops the anonymous listener's reference to the dialog.
        actionView.setOnClickListener(null);
        actionView = null;

    }
}
