/*
 * ButterKnife binding for PkChooseDialog. The constructor fills the refresh layout and list fields
 * and wires the close icon to onViewClicked through a debounced listener. unbind nulls both
 * fields, detaches that listener and throws if it is called a second time.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class PkChooseDialog_ViewBinding implements Unbinder {

    /**
     * Bound dialog; null after unbind.
     */
    private PkChooseDialog target;

    /**
     * Close icon, kept so unbind can detach its listener.
     */
    private View viewSource;

    @UiThread
    public PkChooseDialog_ViewBinding(final PkChooseDialog dialog, View source) {
        this.target = dialog;

        // Throws if either id is missing or has the wrong view type, so a layout mismatch fails at
        // bind time.
        dialog.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.refreshSl, "field 'mRefreshSl'", SwipeRefreshLayout.class);
        dialog.mAnchorRv = Utils.findRequiredViewAsType(source, R.id.rvAnchor, "field 'mAnchorRv'", RecyclerView.class);

        viewSource = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        // The debouncing listener drops repeat taps until it re-enables itself on the main thread.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                dialog.onViewClicked();
            }
        });


    }

    @CallSuper
    @Override
    public void unbind() {
        PkChooseDialog dialog = this.target;
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target first means any later unbind call throws.
            this.target = null;

            dialog.mRefreshSl = null;
            dialog.mAnchorRv = null;

            viewSource.setOnClickListener(null);
            viewSource = null;
        }
    }
}
