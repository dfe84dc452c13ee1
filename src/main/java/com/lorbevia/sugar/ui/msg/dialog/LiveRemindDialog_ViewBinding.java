/*
 * Connects LiveRemindDialog's two view fields and its button click to views in the inflated
 * layout, and clears them again on unbind. The constructor looks up each view by id, failing if
 * one is missing or of another type, and routes clicks to onGoLive through a debouncing listener
 * that drops rapid repeats.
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

public class LiveRemindDialog_ViewBinding implements Unbinder {

    private LiveRemindDialog target;

    private View goLiveView;

    @UiThread
    public LiveRemindDialog_ViewBinding(LiveRemindDialog target, View source) {
        this.target = target;

        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", AppCompatImageView.class);
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", AppCompatTextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.go_live_btn, "method 'onGoLive'");
        goLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoLive(v);
            }
        });
    }

    /**
     * A second call throws because target is cleared on the first; the dialog's fields and the
     * click listener are nulled so the view tree no longer points back to the dialog.
     */
    @CallSuper
    @Override
    public void unbind() {
        LiveRemindDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mAvatarIv = null;
        target.mTipsTv = null;

        goLiveView.setOnClickListener(null);
        goLiveView = null;
    }
}
