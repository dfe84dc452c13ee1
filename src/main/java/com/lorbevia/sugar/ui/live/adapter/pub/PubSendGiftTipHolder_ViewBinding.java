/*
 * Binds the send-gift tip view by id on construction, throwing with the field name if the id is
 * absent or the view has another type; unbind clears it.
 */
package com.lorbevia.sugar.ui.live.adapter.pub;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PubSendGiftTipHolder_ViewBinding implements Unbinder {
  private PubSendGiftTipHolder target;

  @UiThread
  public PubSendGiftTipHolder_ViewBinding(PubSendGiftTipHolder target, View source) {
    this.target = target;

    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.item_pub_view_send_gift_tips_tv, "field 'tipsTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubSendGiftTipHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any further unbind call throws IllegalStateException.
    this.target = null;

    target.tipsTv = null;
  }
}
