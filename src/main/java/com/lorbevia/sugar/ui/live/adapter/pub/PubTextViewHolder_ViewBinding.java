/*
 * Finds the default row's text view by id on construction, failing with an exception naming the
 * field if it is absent or of another type; unbind clears it.
 */
package com.lorbevia.sugar.ui.live.adapter.pub;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.ui.widget.pub.PubTextView2;

public class PubTextViewHolder_ViewBinding implements Unbinder {
  private PubTextViewHolder target;

  @UiThread
  public PubTextViewHolder_ViewBinding(PubTextViewHolder target, View source) {
    this.target = target;

    target.textTv = Utils.findRequiredViewAsType(source, R.id.item_pub_view_text_tv, "field 'textTv'", PubTextView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled, a repeat unbind hits the check above and throws.
    this.target = null;

    target.textTv = null;
  }
}
