/*
 * Wires the six share buttons of the ShareDialog layout to the dialog's onViewClicked handler and
 * detaches them on unbind. The constructor finds each view by id as a required view, keeps it in a
 * private field and sets a debounced click listener that forwards the clicked view; onViewClicked
 * uses that view's id to pick the share type. No view is stored on the dialog itself, so the
 * fields here exist only so unbind can clear the listeners.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; the null check in unbind makes a second call throw.
   */
  private ShareDialog target;

  private View copyLinkView;

  private View facebookView;

  private View instagramView;

  private View lineView;

  private View whatsappView;

  private View twitterView;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // The message names only the method, because no field on the dialog receives this view.
    view = Utils.findRequiredView(source, R.id.tv_facebook, "method 'onViewClicked'");
    facebookView = view;
    // Debounced: further clicks are ignored until a reset posted to the main thread runs, so a
    // double tap shares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instagram, "method 'onViewClicked'");
    instagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_twitter, "method 'onViewClicked'");
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_line, "method 'onViewClicked'");
    lineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_whatsapp, "method 'onViewClicked'");
    whatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_link, "method 'onViewClicked'");
    copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is not copied to a local here because there are no dialog fields to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners ends the views' reference to the dialog through the anonymous
    // listener objects.
    facebookView.setOnClickListener(null);
    facebookView = null;
    instagramView.setOnClickListener(null);
    instagramView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    lineView.setOnClickListener(null);
    lineView = null;
    whatsappView.setOnClickListener(null);
    whatsappView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
  }
}
