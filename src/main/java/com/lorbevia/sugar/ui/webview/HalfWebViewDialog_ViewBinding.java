/*
 * Connects HalfWebViewDialog's mRootFl field to the fl_root view of a given layout and clears it
 * again on request. It works the same way as the binding for the game dialog: the constructor
 * looks up and assigns the view, and unbind releases it exactly once.
 */
package com.lorbevia.sugar.ui.webview;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class HalfWebViewDialog_ViewBinding implements Unbinder {
    private HalfWebViewDialog target;

    @UiThread
    public HalfWebViewDialog_ViewBinding(HalfWebViewDialog target, View source) {
        this.target = target;

        // A missing fl_root, or one that is not a FrameLayout, throws here instead of leaving
        // mRootFl null.
        target.mRootFl = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mRootFl'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HalfWebViewDialog target = this.target;
        if (target == null) {
            // unbind after the target has already been cleared throws, so a double release shows
            // up immediately.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRootFl = null;
    }
}
