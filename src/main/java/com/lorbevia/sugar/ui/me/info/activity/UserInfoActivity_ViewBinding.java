/*
 * Connects UserInfoActivity to its layout: it finds each required view by id, stores it in the
 * activity's fields, and sends clicks on four of them to onViewClicked through debouncing
 * listeners. unbind clears those fields and listeners. It must be called once; a second call
 * throws.
 */
package com.lorbevia.sugar.ui.me.info.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.MySwipeRefreshLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; cleared in unbind, which also marks the binding as already released.
   */
  private UserInfoActivity target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners.
   */
  private View moreImgView;

  private View backImgView;

  private View followFlView;

  private View chatView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.more_img, "field 'moreImg' and method 'onViewClicked'");
    target.moreImg = Utils.castView(view, R.id.more_img, "field 'moreImg'", AppCompatImageView.class);
    moreImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.user_info_rv, "field 'rv'", RecyclerView.class);
    target.infoRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'infoRefresh'", MySwipeRefreshLayout.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", AppCompatImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomOperationLl = Utils.findRequiredViewAsType(source, R.id.bottom_operation_ll, "field 'bottomOperationLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.follow_fl, "field 'followFl' and method 'onViewClicked'");
    target.followFl = Utils.castView(view, R.id.follow_fl, "field 'followFl'", FrameLayout.class);
    followFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The chat button has no field in the activity; it is bound only for its click, which
    // onViewClicked sends to openChat.
    view = Utils.findRequiredView(source, R.id.chat_img, "method 'onViewClicked'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and nulled before the fields are cleared, so a repeated call finds null and
    // throws.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreImg = null;
    target.rv = null;
    target.infoRefresh = null;
    target.titleRl = null;
    target.backImg = null;
    target.bottomOperationLl = null;
    target.followFl = null;

    // Listeners are removed so the views no longer call into the released activity.
    moreImgView.setOnClickListener(null);
    moreImgView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    followFlView.setOnClickListener(null);
    followFlView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
