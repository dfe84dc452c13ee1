/*
 * Connects a ProfileDialog to its inflated layout. The constructor looks up each required view by
 * id and stores it in the dialog's fields. Clicks on the avatar, settings icon, follow frame,
 * report text and extra container all go to the dialog's single onClick method. Those five
 * clickable views are also kept here so that unbind can detach their listeners. unbind also drops
 * every field reference on the dialog, and it may run only once.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.LabelView;
import com.lorbevia.sugar.ui.widget.SugarAvatarView;

/**
 * @desc 用户资料弹框
 */
public class ProfileDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value afterwards marks the binding as
     * spent, which is how a second unbind call is detected.
     */
    private ProfileDialog target;

    /**
     * Clickable views are held here only so unbind can remove the listeners set on them. extraView
     * has no matching field on the dialog.
     */
    private View avatarView;
    private View settingView;
    private View followView;
    private View reportView;
    private View extraView;

    /**
     * Must run on the UI thread, with source being the dialog's root view. If any id is missing
     * from source, findRequiredView throws an IllegalStateException whose message names the field
     * or method. A view of the wrong class makes castView throw. Layout ids and field types must
     * therefore change together.
     */
    @UiThread
    public ProfileDialog_ViewBinding(final ProfileDialog target, View source) {
        this.target = target;

        View view;
        // One lookup feeds both the field and the listener, so the view is fetched once as a plain
        // View and then cast.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarIv' and method 'onClick'");
        target.mAvatarIv = butterknife.internal.Utils.castView(view, R.id.iv_avatar, "field 'mAvatarIv'", SugarAvatarView.class);
        avatarView = view;
        // DebouncingOnClickListener drops further clicks until it re-enables itself on a later
        // main-thread post, so a fast double tap reaches onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_setting, "field 'mSettingIv' and method 'onClick'");
        target.mSettingIv = butterknife.internal.Utils.castView(view, R.id.iv_setting, "field 'mSettingIv'", AppCompatImageView.class);
        settingView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Display-only views are bound without listeners, so nothing needs to be stored here for
        // them.
        target.mUsernameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsernameTv'", AppCompatTextView.class);
        target.mUidTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'mUidTv'", AppCompatTextView.class);
        target.mLabelView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.label_view, "field 'mLabelView'", LabelView.class);
        target.mBioTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_bio, "field 'mBioTv'", AppCompatTextView.class);
        target.mFansTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mFansTv'", AppCompatTextView.class);
        target.mFollowingTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_following, "field 'mFollowingTv'", AppCompatTextView.class);
        target.mGainTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_gain, "field 'mGainTv'", AppCompatTextView.class);
        target.mSendTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mSendTv'", AppCompatTextView.class);
        target.mFollowTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mFollowTv'", AppCompatTextView.class);
        target.mActionLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_actions, "field 'mActionLl'", LinearLayoutCompat.class);
        target.mVipLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mVipLl'", LinearLayoutCompat.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.fl_follow, "field 'mFollowFl' and method 'onClick'");
        target.mFollowFl = butterknife.internal.Utils.castView(view, R.id.fl_follow, "field 'mFollowFl'", FrameLayout.class);
        followView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mBgLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mBgLl'", LinearLayoutCompat.class);
        target.mLeftVipIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_left_vip, "field 'mLeftVipIv'", AppCompatImageView.class);
        target.mRightVipIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_right_vip, "field 'mRightVipIv'", AppCompatImageView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_report, "field 'mReportTv' and method 'onClick'");
        target.mReportTv = butterknife.internal.Utils.castView(view, R.id.tv_report, "field 'mReportTv'", AppCompatTextView.class);
        reportView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // This container has no dialog field. It is bound only for its click, and the description
        // string says only the method.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.extra_container, "method 'onClick'");
        extraView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Throws if called a second time. The target reference is cleared first, so any later call
     * fails at the null check.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProfileDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the dialog's view references lets the view hierarchy be collected while the
        // dialog object itself lives on.
        target.mAvatarIv = null;
        target.mSettingIv = null;
        target.mUsernameTv = null;
        target.mUidTv = null;
        target.mLabelView = null;
        target.mBioTv = null;
        target.mFansTv = null;
        target.mFollowingTv = null;
        target.mGainTv = null;
        target.mSendTv = null;
        target.mFollowTv = null;
        target.mActionLl = null;
        target.mVipLl = null;
        target.mFollowFl = null;
        target.mBgLl = null;
        target.mLeftVipIv = null;
        target.mRightVipIv = null;
        target.mReportTv = null;

        // Each stored view loses its listener, because the listener's closure captures the dialog.
        // Without this the view would keep the dialog reachable.
        avatarView.setOnClickListener(null);
        avatarView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        followView.setOnClickListener(null);
        followView = null;
        reportView.setOnClickListener(null);
        reportView = null;
        extraView.setOnClickListener(null);
        extraView = null;
    }
}
