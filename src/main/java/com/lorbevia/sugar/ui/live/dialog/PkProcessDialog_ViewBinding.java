/*
 * Connects PkProcessDialog to its inflated layout. The constructor copies nine views found by ID
 * into the dialog's fields and sends clicks on the left and right root frames to the dialog's
 * onClick. unbind clears those fields and listeners and may run only once. ButterKnife.bind in the
 * dialog returns this object, and the dialog calls unbind in onDestroyView.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class PkProcessDialog_ViewBinding implements Unbinder {
  private PkProcessDialog target;

  @UiThread
  public PkProcessDialog_ViewBinding(PkProcessDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the layout lacks the ID or the view has another
    // type, so layout changes must keep these IDs and types.
    target.mSelfAvatarIv = Utils.findRequiredViewAsType(source, R.id.pk_process_self_avatar_iv, "field 'mSelfAvatarIv'", AppCompatImageView.class);
    target.mOpponentAvatarIv = Utils.findRequiredViewAsType(source, R.id.pk_process_opponent_avatar_iv, "field 'mOpponentAvatarIv'", AppCompatImageView.class);
    target.mSelfNameTv = Utils.findRequiredViewAsType(source, R.id.pk_process_self_name_tv, "field 'mSelfNameTv'", AppCompatTextView.class);
    target.mOpponentNameTv = Utils.findRequiredViewAsType(source, R.id.pk_process_opponent_name_tv, "field 'mOpponentNameTv'", AppCompatTextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.pk_process_tips_tv, "field 'mTipsTv'", AppCompatTextView.class);
    target.mLeftActionTv = Utils.findRequiredViewAsType(source, R.id.pk_process_left_action_tv, "field 'mLeftActionTv'", AppCompatTextView.class);
    target.mRightActionTv = Utils.findRequiredViewAsType(source, R.id.pk_process_right_action_tv, "field 'mRightActionTv'", AppCompatTextView.class);
    View view;
    // The frames, not the text views inside them, carry the click listeners, so the whole frame
    // area responds.
    view = Utils.findRequiredView(source, R.id.pk_process_fl_left_root, "field 'pkProcessFlLeftRoot' and method 'onClick'");
    target.pkProcessFlLeftRoot = Utils.castView(view, R.id.pk_process_fl_left_root, "field 'pkProcessFlLeftRoot'", FrameLayout.class);
    // Held so unbind can detach this listener.
    viewSource = view;
    // Debounced, so a quick double tap on the left frame does not send two surrender or quit
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(@NonNull View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_process_fl_right_root, "field 'pkProcessFlRightRoot' and method 'onClick'");
    target.pkProcessFlRightRoot = Utils.castView(view, R.id.pk_process_fl_right_root, "field 'pkProcessFlRightRoot'", FrameLayout.class);
    viewSource0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(@NonNull View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PkProcessDialog target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the dialog object lives on.
    target.mSelfAvatarIv = null;
    target.mOpponentAvatarIv = null;
    target.mSelfNameTv = null;
    target.mOpponentNameTv = null;
    target.mTipsTv = null;
    target.mLeftActionTv = null;
    target.mRightActionTv = null;
    target.pkProcessFlLeftRoot = null;
    target.pkProcessFlRightRoot = null;

    // Removing the listeners drops the views' references to this binding and, through it, to the
    // dialog.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource0.setOnClickListener(null);
    viewSource0 = null;
  }

  private View viewSource;

  private View viewSource0;
}
