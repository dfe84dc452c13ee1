/*
 * Looks up the required RecyclerView rv_msg and assigns it to the dialog's mMsgRv field, failing
 * if the view is absent or of the wrong type. unbind clears that field and throws if called twice.
 */
package com.lorbevia.sugar.ui.msg.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class MsgDialog_ViewBinding implements Unbinder {
  private MsgDialog target;

  @UiThread
  public MsgDialog_ViewBinding(MsgDialog target, View source) {
    this.target = target;

    target.mMsgRv = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'mMsgRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDialog target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.mMsgRv = null;
  }
}
