/*
 * Binds the live-push screen's views into LivePushActivity fields and routes taps on the live-off
 * button to onLiveOffClick. The constructor resolves each view by id in the source view and fails
 * fast when one is missing or has the wrong type. unbind releases the fields and the listener. It
 * is valid only once, because a null target marks the bindings as cleared.
 */
package com.lorbevia.sugar.ui.live.activity;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class LivePushActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind checks it to reject a second call.
   */
  private LivePushActivity target;

  /**
   * Remembered so unbind can detach the listener that was attached in the constructor.
   */
  private View liveOffView;

  @UiThread
  public LivePushActivity_ViewBinding(LivePushActivity target, View source) {
    this.target = target;

    View view;
    target.mPreviewSv = Utils.findRequiredViewAsType(source, R.id.live_push_sv_preview, "field 'mPreviewSv'", SurfaceView.class);
    target.mCountdownTv = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mCountdownTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_live_off, "field 'mLiveOffIv' and method 'onLiveOffClick'");
    target.mLiveOffIv = Utils.castView(view, R.id.iv_live_off, "field 'mLiveOffIv'", AppCompatImageView.class);
    liveOffView = view;
    // The debouncing listener filters rapid repeated taps, so one burst of taps triggers
    // onLiveOffClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveOffClick(v);
      }
    });
    target.mEffectDesTv = Utils.findRequiredViewAsType(source, R.id.tv_effect_des, "field 'mEffectDesTv'", AppCompatTextView.class);
    target.mFaceTipTv = Utils.findRequiredViewAsType(source, R.id.tv_face_tip, "field 'mFaceTipTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable after the field is nulled, so its views can be
    // cleared.
    LivePushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewSv = null;
    target.mCountdownTv = null;
    target.mLiveOffIv = null;
    target.mEffectDesTv = null;
    target.mFaceTipTv = null;

    // Removing the listener releases its captured reference to the activity.
    liveOffView.setOnClickListener(null);
    liveOffView = null;
  }
}
