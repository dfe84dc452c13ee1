/*
 * Connects a FeedbackActivity to its layout. The constructor looks up each required view under the
 * source view and stores the content field, image and state-bar views in the activity's fields. It
 * routes taps on five views to the activity's single onViewClicked handler. Each clickable view is
 * also kept in a private field so that unbind can later detach its listener. unbind reverses all
 * of this and may run only once per binding.
 */
package com.lorbevia.sugar.ui.me.setting.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View feedbackImgView;

  private View backView;

  private View recordView;

  private View contactView;

  private View sendView;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the layout lacks the id, so the
    // layout and the activity must stay in step.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'feedbackImg' and method 'onViewClicked'");
    target.feedbackImg = Utils.castView(view, R.id.iv_upload, "field 'feedbackImg'", AppCompatImageView.class);
    feedbackImgView = view;
    // The debouncing listener drops extra taps that come in quick succession, so a fast double tap
    // reaches onViewClicked once; the handler tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_tv, "method 'onViewClicked'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The contact input is bound only for clicks, so no field of the activity receives it, and
    // tapping it also reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_contact, "method 'onViewClicked'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_tv, "method 'onViewClicked'");
    sendView = view;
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
    FeedbackActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.contentEt = null;
    target.feedbackImg = null;
    target.viewStateBar = null;

    // Removing each listener drops the reference to the activity that the anonymous listener
    // classes hold.
    feedbackImgView.setOnClickListener(null);
    feedbackImgView = null;
    backView.setOnClickListener(null);
    backView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
