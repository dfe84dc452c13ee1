/*
 * Connects PkMatchDialog to its inflated layout. The constructor looks up six views by ID into the
 * dialog's fields and routes clicks on the cancel and retry texts to the dialog's onClick, and
 * unbind undoes both. ButterKnife.bind in the dialog returns this object, and the dialog calls
 * unbind in onDestroyView.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorbevia.sugar.R;

public class PkMatchDialog_ViewBinding implements Unbinder {
  private PkMatchDialog target;

  @UiThread
  public PkMatchDialog_ViewBinding(PkMatchDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the ID is missing or the view has
    // another type, so the layout and the field types must match.
    target.mMatchSiv = Utils.findRequiredViewAsType(source, R.id.pk_match_siv, "field 'mMatchSiv'", SVGAImageView.class);
    target.mEmptyIv = Utils.findRequiredViewAsType(source, R.id.pk_match_empty_iv, "field 'mEmptyIv'", AppCompatImageView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.pk_match_user_iv, "field 'mAvatarIv'", AppCompatImageView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.pk_match_tips_tv, "field 'mTipsTv'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pk_match_cancel_tv, "field 'mCancelTv' and method 'onClick'");
    target.mCancelTv = Utils.castView(view, R.id.pk_match_cancel_tv, "field 'mCancelTv'", AppCompatTextView.class);
    // Kept so unbind can remove this listener.
    viewSource = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not send two cancel or invite requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(@NonNull View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_match_retry_tv, "field 'mRetryTv' and method 'onClick'");
    target.mRetryTv = Utils.castView(view, R.id.pk_match_retry_tv, "field 'mRetryTv'", AppCompatTextView.class);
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
    // A second unbind finds target null and throws, so each binding may be unbound only once.
    PkMatchDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMatchSiv = null;
    target.mEmptyIv = null;
    target.mAvatarIv = null;
    target.mTipsTv = null;
    target.mCancelTv = null;
    target.mRetryTv = null;

    // Clearing the listeners drops the views' references to this binding and, through it, to the
    // dialog.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource0.setOnClickListener(null);
    viewSource0 = null;
  }

  private View viewSource;

  private View viewSource0;
}
