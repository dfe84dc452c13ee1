/*
 * ButterKnife binding for MoreBeautySettingDialog. The constructor fills the grid field and
 * attaches listeners to the reset button, the beauty button and the preview area, all forwarding
 * to the dialog's handlers. ButterKnife.bind in onCreateDialog creates it, and the dialog calls
 * the returned Unbinder from onDestroyView.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class MoreBeautySettingDialog_ViewBinding implements Unbinder {

    /**
     * Bound dialog; once null, it marks the bindings as already cleared.
     */
    private MoreBeautySettingDialog target;

    /**
     * The three view fields are kept only so unbind can detach their listeners.
     */
    private View viewSource;
    private View viewSource2;
    private View viewSource3;

    /**
     * Lint is silenced because the touch listener never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public MoreBeautySettingDialog_ViewBinding(final MoreBeautySettingDialog dialog, View source) {
        this.target = dialog;

        // Throws if rvBeauty is missing or is not a RecyclerView, so a layout mismatch fails at
        // bind time.
        dialog.mBeautyRv = Utils.findRequiredViewAsType(source, R.id.rvBeauty, "field 'mBeautyRv'", RecyclerView.class);

        viewSource = Utils.findRequiredView(source, R.id.btnReset, "method 'onClick'");
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself on
        // the main thread, so a fast double tap opens one dialog.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                dialog.onClick(view);
            }
        });

        viewSource2 = Utils.findRequiredView(source, R.id.btnBeauty, "method 'onClick'");
        viewSource2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                dialog.onClick(view);
            }
        });

        viewSource3 = Utils.findRequiredView(source, R.id.viewPreview, "method 'onPreviewTouch'");
        viewSource3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dialog.onPreviewTouch(view, motionEvent);
                // Returning true for every event keeps DOWN, MOVE and UP coming to this view,
                // which the press-and-hold preview depends on.
                return true;
            }
        });


    }

    @CallSuper
    @Override
    public void unbind() {
        MoreBeautySettingDialog dialog = target;
        // A second unbind throws instead of passing silently.
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;

            dialog.mBeautyRv = null;

            viewSource.setOnClickListener(null);
            viewSource = null;
            viewSource2.setOnClickListener(null);
            viewSource2 = null;
            viewSource3.setOnTouchListener(null);
            viewSource3 = null;

        }
    }
}
