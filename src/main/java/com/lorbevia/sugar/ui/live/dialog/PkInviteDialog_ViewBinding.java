/*
 * Connects PkInviteDialog to its inflated layout. The constructor looks up the progress view,
 * avatar, tips text and the two buttons by id and assigns them to the dialog's fields. Clicks on
 * tv_cancel and tv_retry go to the dialog's onClick through DebouncingOnClickListener. unbind
 * undoes both steps: it clears the fields and detaches the listeners. A second unbind throws
 * because the target is already cleared.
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

public class PkInviteDialog_ViewBinding implements Unbinder {
    private PkInviteDialog target;

    /**
     * Kept so unbind can detach the click listeners after the dialog's fields are cleared.
     */
    private View cancelView;
    private View retryView;

    @UiThread
    public PkInviteDialog_ViewBinding(PkInviteDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the layout lacks the id or the
        // view has another type.
        target.mProgressPv = Utils.findRequiredViewAsType(source, R.id.pv_progress, "field 'mProgressPv'", PkInviteProgressView.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTipsTv'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mCancelTv' and method 'onClick'");
        target.mCancelTv = Utils.castView(view, R.id.tv_cancel, "field 'mCancelTv'", AppCompatTextView.class);
        cancelView = view;
        // The debouncing listener ignores a click that arrives before clicks are re-enabled after
        // the previous one, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_retry, "field 'mRetryTv' and method 'onClick'");
        target.mRetryTv = Utils.castView(view, R.id.tv_retry, "field 'mRetryTv'", AppCompatTextView.class);
        retryView = view;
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
        PkInviteDialog target = this.target;
        // Clearing target first makes a repeated unbind fail here rather than touch released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the dialog's view fields are null, so its later checks on them see null.
        target.mProgressPv = null;
        target.mAvatarIv = null;
        target.mTipsTv = null;
        target.mCancelTv = null;
        target.mRetryTv = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
