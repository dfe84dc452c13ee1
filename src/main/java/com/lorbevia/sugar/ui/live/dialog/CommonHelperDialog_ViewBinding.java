/*
 * Connects a CommonHelperDialog to its inflated layout. The constructor assigns the title and
 * content text views and routes taps on the back view to onBackClick, and unbind undoes all of it.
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

public class CommonHelperDialog_ViewBinding implements Unbinder {

    private CommonHelperDialog target;

    private View backView;

    @UiThread
    public CommonHelperDialog_ViewBinding(final CommonHelperDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout has no view with that id or the view has another type,
        // so the layout and the fields must stay in step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonHelperDialog target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;

        // Removing the listener drops its reference to the dialog once unbinding is done.
        backView.setOnClickListener(null);
        backView = null;
    }
}
