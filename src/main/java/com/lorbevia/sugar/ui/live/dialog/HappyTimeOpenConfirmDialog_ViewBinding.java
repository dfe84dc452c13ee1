/*
 * Binds the OK, tip and remind text views of the open-confirm dialog. Clicks on the remind text
 * and on tv_cancel go to the dialog's onClick. Both click views are kept here so unbind can remove
 * their listeners. unbind nulls the three view fields and throws if it is called a second time.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class HappyTimeOpenConfirmDialog_ViewBinding implements Unbinder {
  private HappyTimeOpenConfirmDialog target;

  private View remindView;

  private View cancelView;

  @UiThread
  public HappyTimeOpenConfirmDialog_ViewBinding(final HappyTimeOpenConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.mOKTv = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mOKTv'", AppCompatTextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", AppCompatTextView.class);
    // remind_tv is both a field and a click target, so it is found once and then cast to the
    // field's type.
    view = Utils.findRequiredView(source, R.id.remind_tv, "field 'mRemindTv' and method 'onClick'");
    target.mRemindTv = Utils.castView(view, R.id.remind_tv, "field 'mRemindTv'", AppCompatTextView.class);
    remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // tv_cancel has no field. This listener and the reference kept in cancelView are its only
    // bindings, and unbind clears both.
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
    HappyTimeOpenConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOKTv = null;
    target.mTipTv = null;
    target.mRemindTv = null;

    remindView.setOnClickListener(null);
    remindView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
