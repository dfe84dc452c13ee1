/*
 * Binds MsgFragment's five view fields from its layout and makes the notification banner call
 * onOpenNotification when tapped. The banner is looked up untyped once, cast for its field, and
 * kept so unbind can remove its click listener; the other views only fill fields. unbind clears
 * the fragment's fields and that listener, and throws if it is called a second time.
 */
package com.lorbevia.sugar.ui.msg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  private View notificationNotOpenTvView;

  @UiThread
  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    target.mMsgRv = Utils.findRequiredViewAsType(source, R.id.msg_rv, "field 'mMsgRv'", RecyclerView.class);
    target.mReconnectTv = Utils.findRequiredViewAsType(source, R.id.msg_reconnect_tv, "field 'mReconnectTv'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.msg_open_notification_tv, "field 'mNotificationNotOpenTv' and method 'onOpenNotification'");
    target.mNotificationNotOpenTv = Utils.castView(view, R.id.msg_open_notification_tv, "field 'mNotificationNotOpenTv'", AppCompatTextView.class);
    notificationNotOpenTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenNotification();
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.msg_title_tv, "field 'mTitleTv'", AppCompatTextView.class);
    // viewStateBar stays a plain View, so no type cast is checked for it.
    target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment target = this.target;
    // The target is nulled at once, so any later call to unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgRv = null;
    target.mReconnectTv = null;
    target.mNotificationNotOpenTv = null;
    target.mTitleTv = null;
    target.viewStateBar = null;

    notificationNotOpenTvView.setOnClickListener(null);
    notificationNotOpenTvView = null;
  }
}
