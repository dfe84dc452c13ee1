/*
 * Binds the live-play screen's views into LivePlayActivity fields and routes taps on the leave
 * button to onLeaveClick. The constructor looks each view up by id inside the source view and
 * fails at once if a required view is missing or has the wrong type. unbind then nulls those
 * fields and detaches the click listener. unbind works only once; the cleared target is what makes
 * a second call throw.
 */
package com.lorbevia.sugar.ui.live.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorbevia.sugar.R;

public class LivePlayActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null means the bindings are already cleared.
   */
  private LivePlayActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View leaveView;

  @UiThread
  public LivePlayActivity_ViewBinding(LivePlayActivity target, View source) {
    this.target = target;

    View view;
    target.mRootFl = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mRootFl'", FrameLayout.class);
    target.mPreviewSv = Utils.findRequiredViewAsType(source, R.id.live_play_sv_preview, "field 'mPreviewSv'", SurfaceView.class);
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_leave, "field 'mLeaveIv' and method 'onLeaveClick'");
    target.mLeaveIv = Utils.castView(view, R.id.iv_leave, "field 'mLeaveIv'", AppCompatImageView.class);
    leaveView = view;
    // ButterKnife's debouncing listener filters rapid repeated taps, so one burst of taps does not
    // call onLeaveClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeaveClick(v);
      }
    });
    target.livePlaySivLoading = Utils.findRequiredViewAsType(source, R.id.live_play_siv_loading, "field 'livePlaySivLoading'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the views can still be
    // cleared through it.
    LivePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootFl = null;
    target.mPreviewSv = null;
    target.mCoverIv = null;
    target.mLeaveIv = null;
    target.livePlaySivLoading = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    leaveView.setOnClickListener(null);
    leaveView = null;
  }
}
