/*
 * Binds DialogRankFragment's refresh layout and rank list from the inflated view into its fields,
 * and clears them again on unbind. The constructor fails fast if either id is absent or of the
 * wrong type, because findRequiredViewAsType throws rather than returning null.
 */
package com.lorbevia.sugar.ui.rank.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class DialogRankFragment_ViewBinding implements Unbinder {
    private DialogRankFragment target;

    @UiThread
    public DialogRankFragment_ViewBinding(DialogRankFragment target, View source) {
        this.target = target;

        target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshSl'", SwipeRefreshLayout.class);
        target.mRankRv = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'mRankRv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DialogRankFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind call hits the exception above
        // instead of running twice.
        this.target = null;

        target.mRefreshSl = null;
        target.mRankRv = null;
    }
}
