/*
 * Created by ButterKnife.bind with the view and its source. It looks up both tip views by id and
 * casts them, failing at bind time if either id is missing or of another type.
 */
package com.lorbevia.sugar.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

/**
 * Fills NetErrorView's two tip text views from the source view and nulls them again in unbind.
 */
public class NetErrorView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as spent.
   */
  private NetErrorView target;

  @UiThread
  public NetErrorView_ViewBinding(NetErrorView target, View source) {
    this.target = target;

    target.mTips1Tv = Utils.findRequiredViewAsType(source, R.id.tvTips1, "field 'mTips1Tv'", AppCompatTextView.class);
    target.mTips2Tv = Utils.findRequiredViewAsType(source, R.id.tvTips2, "field 'mTips2Tv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetErrorView target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTips1Tv = null;
    target.mTips2Tv = null;
  }
}
