/*
 * Connects WebViewActivity to its layout. The constructor assigns the title text, WebView
 * container, loading bar and error panel fields by id, and routes back-button clicks to
 * onViewClicked. unbind reverses all of it, clearing the fields and the click listener, and may
 * run only once.
 */
package com.lorbevia.sugar.ui.webview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.NetErrorView;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    private View backView;

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has a different
        // type.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", AppCompatTextView.class);
        target.containerFl = Utils.findRequiredViewAsType(source, R.id.container_fl, "field 'containerFl'", FrameLayout.class);
        target.loadingPbr = Utils.findRequiredViewAsType(source, R.id.loading_pbr, "field 'loadingPbr'", ProgressBar.class);
        target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", NetErrorView.class);
        view = Utils.findRequiredView(source, R.id.back_ibt, "method 'onViewClicked'");
        // The back button is not stored on the activity. The binding keeps it only to remove its
        // listener in unbind.
        backView = view;
        // Debouncing ignores clicks that follow the first before the main thread moves on, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.containerFl = null;
        target.loadingPbr = null;
        target.errorView = null;

        // Removing the listener drops its reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
