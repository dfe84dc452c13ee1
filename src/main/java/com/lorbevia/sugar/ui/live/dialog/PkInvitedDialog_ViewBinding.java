/*
 * Connects PkInvitedDialog to its inflated layout. The constructor finds the progress view,
 * avatar, tips text, refuse and accept buttons by id and stores them in the dialog's fields. Taps
 * on both buttons go to the dialog's onClick through DebouncingOnClickListener, so rapid repeat
 * taps reach it once. unbind clears the fields, removes both listeners and releases the held
 * views. It throws if called again, since the target is already cleared.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.PkInviteProgressView;

public class PkInvitedDialog_ViewBinding implements Unbinder {
    private PkInvitedDialog target;

    /**
     * Kept so unbind can remove the listeners after the dialog's fields are nulled.
     */
    private View refuseView;
    private View acceptView;

    @UiThread
    public PkInvitedDialog_ViewBinding(PkInvitedDialog target, View source) {
        this.target = target;

        View view;
        // A missing id or wrong view type makes the lookup fail with an exception naming the
        // field.
        target.mProgressPv = Utils.findRequiredViewAsType(source, R.id.pv_invited_progress, "field 'mProgressPv'", PkInviteProgressView.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_invited_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_invited_tips, "field 'mTipsTv'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'mRefuseTv' and method 'onClick'");
        target.mRefuseTv = Utils.castView(view, R.id.tv_refuse, "field 'mRefuseTv'", AppCompatTextView.class);
        refuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_accept, "field 'mAcceptTv' and method 'onClick'");
        target.mAcceptTv = Utils.castView(view, R.id.tv_accept, "field 'mAcceptTv'", AppCompatTextView.class);
        acceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PkInvitedDialog target = this.target;
        // Clearing target first turns a second unbind into an exception instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The dialog's onDestroyView calls this before stopping the progress view, so at that
        // point these fields are already null.
        target.mProgressPv = null;
        target.mAvatarIv = null;
        target.mTipsTv = null;
        target.mRefuseTv = null;
        target.mAcceptTv = null;

        refuseView.setOnClickListener(null);
        refuseView = null;
        acceptView.setOnClickListener(null);
        acceptView = null;
    }
}
