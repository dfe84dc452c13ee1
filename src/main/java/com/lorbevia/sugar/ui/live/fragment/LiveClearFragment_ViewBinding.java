/*
 * Binds LiveClearFragment's gift icon field and routes taps on it to onGiftClick. The clicked view
 * is kept in giftIvView so unbind can detach the listener; unbind then nulls the field and can run
 * only once per binding.
 */
package com.lorbevia.sugar.ui.live.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class LiveClearFragment_ViewBinding implements Unbinder {
  private LiveClearFragment target;

  private View giftIvView;

  @UiThread
  public LiveClearFragment_ViewBinding(final LiveClearFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gift_iv, "field 'mGiftIv' and method 'onGiftClick'");
    target.mGiftIv = Utils.castView(view, R.id.gift_iv, "field 'mGiftIv'", AppCompatImageView.class);
    giftIvView = view;
    // DebouncingOnClickListener passes one click at a time and ignores repeats that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGiftClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveClearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftIv = null;

    // Removing the listener drops its reference to the fragment.
    giftIvView.setOnClickListener(null);
    giftIvView = null;
  }
}
