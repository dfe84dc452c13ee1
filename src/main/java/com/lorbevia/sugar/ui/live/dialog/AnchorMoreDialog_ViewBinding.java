/*
 * Connects an AnchorMoreDialog to its inflated layout. It looks up four views that the layout must
 * contain and assigns the two typed fields on the dialog. It gives each of the four views a
 * debouncing click listener that calls the dialog's onClick. unbind reverses all of this: it
 * clears the fields, removes the listeners and drops the target, and a second call throws.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class AnchorMoreDialog_ViewBinding implements Unbinder {
    /**
     * This becomes null after unbind, and that null marks the bindings as already cleared.
     */
    private AnchorMoreDialog target;

    private View mirrorTvView;

    private View flipTvView;

    /**
     * The two function views have no field on the dialog, so these references are the only way
     * unbind can reach their listeners.
     */
    private View firstFunctionView;

    private View secondFunctionView;

    @UiThread
    public AnchorMoreDialog_ViewBinding(final AnchorMoreDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The description string
        // names the field and method that needed the view in that error.
        view = Utils.findRequiredView(source, R.id.mirror_tv, "field 'mMirrorTv' and method 'onClick'");
        target.mMirrorTv = Utils.castView(view, R.id.mirror_tv, "field 'mMirrorTv'", AppCompatTextView.class);
        this.mirrorTvView = view;
        // The debouncing listener ignores taps that come too soon after the previous one, so a
        // fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flip_tv, "field 'mFlipTv' and method 'onClick'");
        target.mFlipTv = Utils.castView(view, R.id.flip_tv, "field 'mFlipTv'", AppCompatTextView.class);
        this.flipTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.first_function_tv, "method 'onClick'");
        this.firstFunctionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View second = Utils.findRequiredView(source, R.id.second_function_tv, "method 'onClick'");
        this.secondFunctionView = second;
        second.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AnchorMoreDialog target = this.target;
        // A second unbind throws instead of touching views that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mMirrorTv = null;
        target.mFlipTv = null;
        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners hold the dialog as target.
        this.mirrorTvView.setOnClickListener(null);
        this.mirrorTvView = null;
        this.flipTvView.setOnClickListener(null);
        this.flipTvView = null;
        this.firstFunctionView.setOnClickListener(null);
        this.firstFunctionView = null;
        this.secondFunctionView.setOnClickListener(null);
        this.secondFunctionView = null;
    }
}
