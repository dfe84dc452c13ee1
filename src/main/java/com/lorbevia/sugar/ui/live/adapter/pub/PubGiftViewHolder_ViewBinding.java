/*
 * Finds the gift row's text view by id on construction, failing with an exception that names the
 * field if it is absent or of another type; unbind nulls the field and refuses to run twice.
 */
package com.lorbevia.sugar.ui.live.adapter.pub;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.ui.widget.pub.PubTextView2;

public class PubGiftViewHolder_ViewBinding implements Unbinder {
  private PubGiftViewHolder target;

  @UiThread
  public PubGiftViewHolder_ViewBinding(PubGiftViewHolder target, View source) {
    this.target = target;

    target.textTv = Utils.findRequiredViewAsType(source, R.id.item_pub_view_gift_text_tv, "field 'textTv'", PubTextView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubGiftViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind hits the null check above and throws.
    this.target = null;

    target.textTv = null;
  }
}
