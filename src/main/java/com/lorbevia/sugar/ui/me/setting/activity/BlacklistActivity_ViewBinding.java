/*
 * Binds BlacklistActivity's title, list, swipe layout and status-bar view by id, and sends
 * debounced taps on the back button to its no-argument onViewClicked. The constructor fails at
 * once if any required view is missing or has the wrong type. unbind nulls those four fields and
 * removes the back listener, and it throws IllegalStateException if called a second time.
 */
package com.lorbevia.sugar.ui.me.setting.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class BlacklistActivity_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind, which treats a null value as already released.
     */
    private BlacklistActivity target;
    /**
     * Stored only so unbind can remove the listener set on it.
     */
    private View backView;

    @UiThread
    public BlacklistActivity_ViewBinding(final BlacklistActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view isn't of the given class, naming the
        // field in the error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", AppCompatTextView.class);
        target.contactRv = Utils.findRequiredViewAsType(source, R.id.contact_rv, "field 'contactRv'", RecyclerView.class);
        target.contactRefresh = Utils.findRequiredViewAsType(source, R.id.contact_refresh, "field 'contactRefresh'", SwipeRefreshLayout.class);
        target.viewStateBar = Utils.findRequiredView(source, R.id.view_status, "field 'viewStateBar'");
        backView = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The target handler takes no argument, so the tapped view v is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BlacklistActivity target = this.target;
        // Guards against a second unbind, which would otherwise null already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.contactRv = null;
        target.contactRefresh = null;
        target.viewStateBar = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
