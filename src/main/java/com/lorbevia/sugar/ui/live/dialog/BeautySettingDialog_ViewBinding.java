/*
 * Connects a BeautySettingDialog to its inflated layout. Six required views are looked up and cast
 * into the dialog's fields. The preview image gets a touch listener that calls onPreviewTouch, and
 * the reset and more views get debouncing click listeners that call onClick. unbind clears all six
 * fields, removes the three listeners and drops the target, and a second call throws.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class BeautySettingDialog_ViewBinding implements Unbinder {
    private BeautySettingDialog target;

    /**
     * These are kept so unbind can remove the listeners. The reset and more views have no field on
     * the dialog, so these references are the only way to reach them.
     */
    private View previewView;

    private View resetView;

    private View moreView;

    @UiThread
    @SuppressLint("ClickableViewAccessibility")
    public BeautySettingDialog_ViewBinding(BeautySettingDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // error message names the field.
        target.mBeautyRv = Utils.findRequiredViewAsType(source, R.id.beauty_rv, "field 'mBeautyRv'", RecyclerView.class);
        target.mFilterRv = Utils.findRequiredViewAsType(source, R.id.filter_rv, "field 'mFilterRv'", RecyclerView.class);
        target.mFilterLl = Utils.findRequiredViewAsType(source, R.id.filter_ll, "field 'mFilterLl'", LinearLayoutCompat.class);
        target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", AppCompatTextView.class);
        target.mFilterSb = Utils.findRequiredViewAsType(source, R.id.filter_sb, "field 'mFilterSb'", SeekBar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.preview_iv, "field 'mPreviewIv' and method 'onPreviewTouch'");
        target.mPreviewIv = Utils.castView(view, R.id.preview_iv, "field 'mPreviewIv'", AppCompatImageView.class);
        this.previewView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The handler's own return value is ignored. This listener returns true, consuming
                // every touch on the preview.
                target.onPreviewTouch(view, motionEvent);
                return true;
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_tv, "method 'onClick'");
        this.resetView = view;
        // The debouncing listener drops a tap that comes too soon after the last one, which helps
        // keep a double tap from opening two confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View more = Utils.findRequiredView(source, R.id.more_tv, "method 'onClick'");
        this.moreView = more;
        more.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BeautySettingDialog target = this.target;
        if (target == null) {
            // A second unbind throws instead of reaching into views that were already released.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBeautyRv = null;
        target.mFilterRv = null;
        target.mFilterLl = null;
        target.mFilterTv = null;
        target.mFilterSb = null;
        target.mPreviewIv = null;

        // Removing each listener breaks the link from the view back to the dialog before the
        // reference is dropped.
        this.previewView.setOnTouchListener(null);
        this.previewView = null;

        this.resetView.setOnClickListener(null);
        this.resetView = null;

        this.moreView.setOnClickListener(null);
        this.moreView = null;
    }
}
