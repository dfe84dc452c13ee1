/*
 * Attaches debouncing click listeners to the popup's dismiss view and world-rank label, and both
 * listeners forward to SelectRankCountryPopw.onClick. unbind detaches them again. Both views are
 * required, so a missing id makes the constructor throw.
 */
package com.lorbevia.sugar.ui.rank.popw;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class SelectRankCountryPopw_ViewBinding implements Unbinder {
    private SelectRankCountryPopw target;

    /**
     * Both views are kept as fields so unbind can clear their listeners after the lookup.
     */
    private View firstView;
    private View secondView;

    @UiThread
    public SelectRankCountryPopw_ViewBinding(final SelectRankCountryPopw target, View source) {
        this.target = target;

        firstView = Utils.findRequiredView(source, R.id.view_dismiss, "method 'onClick'");
        firstView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
                throw null;
            }
        });

        secondView = Utils.findRequiredView(source, R.id.tv_rank_world, "method 'onClick'");
        secondView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
                throw null;
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Unlike the other bindings, this checks and clears the field directly instead of copying
        // it to a local first. A second call still throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        firstView.setOnClickListener(null);
        firstView = null;

        secondView.setOnClickListener(null);
        secondView = null;
    }
}
