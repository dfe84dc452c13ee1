/*
 * Links ChatActivity's viewStateBar field to the view_state_bar view found in the source view, and
 * clears that link on unbind. The target reference is dropped first, so a second unbind call
 * throws instead of repeating the work.
 */
package com.lorbevia.sugar.ui.msg.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        this.target = target;

        target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewStateBar = null;
    }
}
