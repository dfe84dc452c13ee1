/*
 * Binds a SettingActivity to its layout. It sets the version text, log text and state bar fields,
 * and sends debounced clicks from six buttons to the activity's onViewClicked, which picks an
 * action by view id. Each button is kept in its own field so that unbind can remove its listener,
 * after which the activity's fields are null. unbind may be called only once.
 */
package com.lorbevia.sugar.ui.me.setting.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View backView;

  private View feedbackView;

  private View aboutView;

  private View blacklistView;

  private View refreshView;

  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.text_view_version_status, "field 'versionTv'", AppCompatTextView.class);
    // A required lookup fails with an error naming the field if the layout lacks the id; viewLogTv
    // is filled even though no click handler is registered for it here.
    target.viewLogTv = Utils.findRequiredViewAsType(source, R.id.view_log_tv, "field 'viewLogTv'", AppCompatTextView.class);
    target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
    // All six listeners call the same onViewClicked, so a button added here needs a matching case
    // there, or its tap falls to the default branch and does nothing.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // setting_record_btn is held as feedbackView; SettingActivity opens the feedback web page for
    // it.
    view = Utils.findRequiredView(source, R.id.setting_record_btn, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_btn, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.blacklist_btn, "method 'onViewClicked'");
    blacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_btn, "method 'onViewClicked'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.versionTv = null;
    target.viewLogTv = null;
    target.viewStateBar = null;

    // Removing each listener drops the reference to the activity that the anonymous listener
    // classes hold.
    backView.setOnClickListener(null);
    backView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    blacklistView.setOnClickListener(null);
    blacklistView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
