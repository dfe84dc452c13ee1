/*
 * Wires FollowRemindDialog to its inflated view. The constructor sets five view fields and routes
 * clicks on the avatar and the follow button to onClick through debouncing listeners. unbind nulls
 * the five fields and removes both listeners, and it throws if called a second time.
 */
package com.lorbevia.sugar.ui.msg.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class FollowRemindDialog_ViewBinding implements Unbinder {
    private FollowRemindDialog target;

    private View avatarView;
    private View followView;

    @UiThread
    public FollowRemindDialog_ViewBinding(FollowRemindDialog target, View source) {
        this.target = target;

        // The avatar is both a field and a click target, so it is found once and then cast and
        // given a listener.
        View view = Utils.findRequiredView(source, R.id.follow_remind_avatar_iv, "field 'mAvatarIv' and method 'onClick'");
        target.mAvatarIv = Utils.castView(view, R.id.follow_remind_avatar_iv, "field 'mAvatarIv'", AppCompatImageView.class);
        this.avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // These three views are fields only and get no listener; findRequiredViewAsType throws if
        // one is missing or is of another type.
        target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.follow_remind_username_tv, "field 'mUsernameTv'", AppCompatTextView.class);
        target.mGenderIv = Utils.findRequiredViewAsType(source, R.id.follow_remind_gender_iv, "field 'mGenderIv'", AppCompatImageView.class);
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.follow_remind_tips_tv, "field 'mTipsTv'", AppCompatTextView.class);
        View view1 = Utils.findRequiredView(source, R.id.follow_remind_follow_btn, "field 'mFollowTv' and method 'onClick'");
        target.mFollowTv = Utils.castView(view1, R.id.follow_remind_follow_btn, "field 'mFollowTv'", AppCompatTextView.class);
        this.followView = view1;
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
        FollowRemindDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the dialog outlive its views without holding on to them.
        target.mAvatarIv = null;
        target.mUsernameTv = null;
        target.mGenderIv = null;
        target.mTipsTv = null;
        target.mFollowTv = null;

        // Only the two clickable views are kept here, since theirs are the only listeners to
        // remove.
        avatarView.setOnClickListener(null);
        avatarView = null;
        followView.setOnClickListener(null);
        followView = null;
    }
}
