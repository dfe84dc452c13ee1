/*
 * Connects MyLevelActivity's annotated fields to views in its layout and routes taps on the back
 * icon to onBackClicked through a DebouncingOnClickListener. The constructor looks up each view by
 * id in source and fails at once if one is missing or of the wrong type. unbind nulls those fields
 * and detaches the click listener, and it may be called only once.
 */
package com.lorbevia.sugar.ui.me.level;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.textview.DINCondensedBoldTextView;

public class MyLevelActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private MyLevelActivity target;
    /**
     * Not stored on the activity; kept here only so unbind can remove the listener it receives.
     */
    private View backView;

    @UiThread
    public MyLevelActivity_ViewBinding(final MyLevelActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view can't be cast, and the
        // quoted text names the field in that error.
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.my_level_avatar_iv, "field 'mAvatarIv'", AppCompatImageView.class);
        target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.my_level_tv, "field 'mLevelTv'", AppCompatTextView.class);
        target.mCurLevelTv = Utils.findRequiredViewAsType(source, R.id.my_level_cur_level_tv, "field 'mCurLevelTv'", AppCompatTextView.class);
        target.mNextLevelExpTv = Utils.findRequiredViewAsType(source, R.id.my_level_exp_tv, "field 'mNextLevelExpTv'", AppCompatTextView.class);
        target.mProgressPbr = Utils.findRequiredViewAsType(source, R.id.my_level_progress_pbr, "field 'mProgressPbr'", ProgressBar.class);
        target.myLevelCurrentExpTv = Utils.findRequiredViewAsType(source, R.id.my_level_current_exp_tv, "field 'myLevelCurrentExpTv'",
                DINCondensedBoldTextView.class);
        target.myLevelCurrentExpFl = Utils.findRequiredViewAsType(source, R.id.my_level_current_exp_fl, "field 'myLevelCurrentExpFl'", FrameLayout.class);
        target.viewStateBar = Utils.findRequiredView(source, R.id.view_status, "field 'viewStateBar'");
        // The back view is looked up only to attach a click handler; the description names the
        // handler for the error raised when the id is missing.
        backView = Utils.findRequiredView(source, R.id.my_level_back_iv, "method 'onBackClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener holds target, which is why unbind detaches it rather than leaving
                // it on the view.
                target.onBackClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local and nulling the field first makes a second unbind throw
        // instead of repeating the cleanup.
        MyLevelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarIv = null;
        target.mLevelTv = null;
        target.mCurLevelTv = null;
        target.mNextLevelExpTv = null;
        target.mProgressPbr = null;
        target.myLevelCurrentExpTv = null;
        target.myLevelCurrentExpFl = null;
        target.viewStateBar = null;

        // Detaching the listener drops the view's reference to the activity before the field
        // itself is cleared.
        backView.setOnClickListener(null);
        backView = null;
    }
}
