/*
 * Connects RecommendActivity to its layout. The constructor looks up skip, follow, the host list
 * and the status bar view by id and assigns them to the activity. Skip and follow get debounced
 * click listeners routed to onViewClicked. unbind clears those fields, detaches both listeners and
 * drops the target.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  private View viewRecFollow;

  private View viewRecSkip;

  @UiThread
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_rec_skip, "field 'tvRecSkip' and method 'onViewClicked'");
    target.tvRecSkip = Utils.castView(view, R.id.tv_rec_skip, "field 'tvRecSkip'", AppCompatTextView.class);
    viewRecSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRecHost = Utils.findRequiredViewAsType(source, R.id.rv_rec_host, "field 'rvRecHost'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_rec_follow, "field 'tvRecFollow' and method 'onViewClicked'");
    target.tvRecFollow = Utils.castView(view, R.id.tv_rec_follow, "field 'tvRecFollow'", AppCompatTextView.class);
    viewRecFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    // A second unbind throws instead of failing later on the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecSkip = null;
    target.rvRecHost = null;
    target.tvRecFollow = null;
    target.viewStateBar = null;

    viewRecSkip.setOnClickListener(null);
    viewRecSkip = null;
    viewRecFollow.setOnClickListener(null);
    viewRecFollow = null;
  }
}
