/*
 * Wires DeleteMsgDialog's positive and negative buttons to its onClick through debouncing
 * listeners, and unbind removes them again; the dialog gets no view fields.
 */
package com.lorbevia.sugar.ui.msg.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class DeleteMsgDialog_ViewBinding implements Unbinder {
    private DeleteMsgDialog target;

    private View positiveView;
    private View negativeView;

    @UiThread
    public DeleteMsgDialog_ViewBinding(DeleteMsgDialog target, View source) {
        this.target = target;

        // Throws if the layout lacks this id, naming the onClick method in the message.
        View view = Utils.findRequiredView(source, R.id.delete_msg_postive_btn, "method 'onClick'");
        this.positiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.delete_msg_negative_btn, "method 'onClick'");
        this.negativeView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Unlike the other bindings it does not copy target to a local, since none of the dialog's
        // fields need clearing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the listeners keeps debounced clicks from reaching the dialog after its view is
        // destroyed.
        positiveView.setOnClickListener(null);
        positiveView = null;
        negativeView.setOnClickListener(null);
        negativeView = null;
    }
}
