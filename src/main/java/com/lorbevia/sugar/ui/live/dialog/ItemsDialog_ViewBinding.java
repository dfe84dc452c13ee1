package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.c.b_2;
import butterknife.c.c;

/**
 * Binds the list, loading and tip views and the tip icon click. It is released through a().
 */
public class ItemsDialog_ViewBinding implements Unbinder {
  private ItemsDialog target;

  private View tipIconView;

  @UiThread
  public ItemsDialog_ViewBinding(final ItemsDialog target, View source) {
    this.target = target;

    View view;
    target.mRv = c.c(source, 2131296984, "field 'mRv'", RecyclerView.class);
    target.mLoadingFl = c.c(source, 2131296979, "field 'mLoadingFl'", FrameLayout.class);
    target.mTipTv = c.c(source, 2131296986, "field 'mTipTv'", AppCompatTextView.class);
    // Bound only as a click target. The view is kept so a() can remove its listener.
    view = c.b(source, 2131296981, "method 'click'");
    tipIconView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.click(v
        );
      }
    });
  }

  @Override
  @CallSuper
  public void a() {
    ItemsDialog target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mLoadingFl = null;
    target.mTipTv = null;

    // Detaching the listener releases the anonymous listener that captures the dialog.
    tipIconView.setOnClickListener(null);
    tipIconView = null;
  }
}
