/*
 * Wires ChatMoreDialog to its inflated view. The constructor finds the follow, block and profile
 * buttons, stores the first two in the dialog's fields, and sends clicks on all three to onClick
 * through debouncing listeners. unbind is called from the dialog's onDestroyView; it clears those
 * fields and listeners and may run only once.
 */
package com.lorbevia.sugar.ui.msg.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class ChatMoreDialog_ViewBinding implements Unbinder {
    private ChatMoreDialog target;

    private View followView;
    private View blackView;
    private View profileView;

    @UiThread
    public ChatMoreDialog_ViewBinding(ChatMoreDialog target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        View view1 = Utils.findRequiredView(source, R.id.chat_more_follow_btn, "field 'mFollowTv' and method 'onClick'");
        target.mFollowTv = Utils.castView(view1, R.id.chat_more_follow_btn, "field 'mFollowTv'", AppCompatTextView.class);
        this.followView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.chat_more_black_btn, "field 'mBlackTv' and method 'onClick'");
        target.mBlackTv = Utils.castView(view2, R.id.chat_more_black_btn, "field 'mBlackTv'", AppCompatTextView.class);
        this.blackView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The profile button has no field; it is kept here only so unbind can remove its listener.
        View view3 = Utils.findRequiredView(source, R.id.chat_more_profile_btn, "method 'onClick'");
        this.profileView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatMoreDialog target = this.target;
        if (target == null) {
            // A second unbind fails here because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFollowTv = null;
        target.mBlackTv = null;

        // Removing the listeners stops late clicks from reaching a dialog whose views are gone.
        followView.setOnClickListener(null);
        followView = null;
        blackView.setOnClickListener(null);
        blackView = null;
        profileView.setOnClickListener(null);
        profileView = null;
    }
}
