/*
 * Connects UserLiveFinishFragment to its layout. The constructor finds each annotated view in the
 * inflated source and stores it in the fragment's fields. It also gives the five clickable views a
 * debouncing listener that forwards to the fragment's onClick. The clickable views are kept in
 * this object's own fields so unbind can detach their listeners after the fragment's fields are
 * cleared. Construction belongs on the UI thread, and unbind may run only once per binding.
 */
package com.lorbevia.sugar.ui.live.fragment.livefinish;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class UserLiveFinishFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as already cleared.
     */
    private UserLiveFinishFragment target;

    private View facebookView;
    private View followStateView;
    private View shareMoreView;
    private View shareCopyView;
    private View closeView;

    @UiThread
    public UserLiveFinishFragment_ViewBinding(UserLiveFinishFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type; the text names the field in that error.
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.fragment_user_live_finish_cover_iv, "field 'mCoverIv'", AppCompatImageView.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.fragment_user_live_finish_avatar_iv, "field 'mAvatarIv'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.fragment_user_live_finish_fb_iv, "field 'mFacebookIv' and method 'onClick'");
        target.mFacebookIv = Utils.castView(view, R.id.fragment_user_live_finish_fb_iv, "field 'mFacebookIv'", AppCompatImageView.class);
        facebookView = view;
        // DebouncingOnClickListener ignores a further click until the main thread has handled the
        // current one, then forwards to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_user_live_finish_follow_state_iv, "field 'mFollowStateIv' and method 'onClick'");
        target.mFollowStateIv = Utils.castView(view, R.id.fragment_user_live_finish_follow_state_iv, "field 'mFollowStateIv'", AppCompatImageView.class);
        followStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mRecRv = Utils.findRequiredViewAsType(source, R.id.fragment_user_live_finish_rec_rv, "field 'mRecRv'", RecyclerView.class);
        target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
        // The share and close buttons have no field in the fragment, so only this binding holds
        // them for later listener removal.
        shareMoreView = Utils.findRequiredView(source, R.id.fragment_user_live_finish_share_more_iv, "method 'onClick'");
        shareMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        shareCopyView = Utils.findRequiredView(source, R.id.fragment_user_live_finish_share_copy_iv, "method 'onClick'");
        shareCopyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        closeView = Utils.findRequiredView(source, R.id.fragment_user_live_finish_close_iv, "method 'onClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserLiveFinishFragment target = this.target;
        if (target == null) {
            // A second unbind fails fast instead of touching views that were already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The fragment's view fields are nulled so the destroyed view tree is no longer
            // referenced from the fragment.
            this.target = null;
            target.mCoverIv = null;
            target.mAvatarIv = null;
            target.mFacebookIv = null;
            target.mFollowStateIv = null;
            target.mRecRv = null;
            target.mStatusBarView = null;
            // Removing the listeners drops the anonymous classes that reference the fragment.
            facebookView.setOnClickListener(null);
            this.facebookView = null;
            followStateView.setOnClickListener(null);
            this.followStateView = null;
            shareMoreView.setOnClickListener(null);
            this.shareMoreView = null;
            shareCopyView.setOnClickListener(null);
            this.shareCopyView = null;
            closeView.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
