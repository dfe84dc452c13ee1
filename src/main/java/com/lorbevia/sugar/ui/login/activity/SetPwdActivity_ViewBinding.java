/*
 * Wires SetPwdActivity's fields to its layout views and sends clicks on the action text, the
 * show-password check box and the back icon to onClick, each through a debouncing listener. The
 * constructor runs on the UI thread and must finish before bound fields are used. unbind clears
 * every field and listener and throws if called a second time.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  private View viewActionTv;

  private View viewShowPwdCb;

  /**
   * The back icon has no field in the activity, so this reference is unbind's only handle for
   * detaching its listener.
   */
  private View viewBackIv;

  @UiThread
  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", AppCompatTextView.class);
    target.mPwdEdt = Utils.findRequiredViewAsType(source, R.id.mPwdEdt, "field 'mPwdEdt'", AppCompatEditText.class);
    // The action text is both a field and a click target, so one lookup serves both.
    // findRequiredView finds it, and castView then checks it against the expected class and throws
    // if the layout supplies a different one.
    view = Utils.findRequiredView(source, R.id.mActionTv, "field 'mActionTv' and method 'onClick'");
    target.mActionTv = Utils.castView(view, R.id.mActionTv, "field 'mActionTv'", AppCompatTextView.class);
    viewActionTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern for the check box. By the time onClick runs, the box has already toggled, so
    // isChecked there reflects the new state.
    view = Utils.findRequiredView(source, R.id.mShowPwdCb, "field 'mShowPwdCb' and method 'onClick'");
    target.mShowPwdCb = Utils.castView(view, R.id.mShowPwdCb, "field 'mShowPwdCb'", AppCompatCheckBox.class);
    viewShowPwdCb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
    view = Utils.findRequiredView(source, R.id.mPwdBackIv, "method 'onClick'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdActivity target = this.target;
    // A second call fails at once instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mPwdEdt = null;
    target.mActionTv = null;
    target.mShowPwdCb = null;
    target.viewStateBar = null;

    // Each stored click view has its listener removed, so no view keeps a reference to the
    // released activity.
    viewActionTv.setOnClickListener(null);
    viewActionTv = null;
    viewShowPwdCb.setOnClickListener(null);
    viewShowPwdCb = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
