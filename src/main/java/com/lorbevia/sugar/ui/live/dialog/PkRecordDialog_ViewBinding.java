/*
 * Attaches PkRecordDialog's list and refresh layout from the inflated view and routes taps on the
 * close view to onCloseClick. The dialog calls unbind from onDestroyView to clear these
 * references, and unbind may run only once.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class PkRecordDialog_ViewBinding implements Unbinder {
  private PkRecordDialog target;

  private View closeView;

  @UiThread
  public PkRecordDialog_ViewBinding(PkRecordDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain both views.
    target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.mRefreshSl, "field 'mRefreshSl'", SwipeRefreshLayout.class);
    target.mRecordRv = Utils.findRequiredViewAsType(source, R.id.mRecordRv, "field 'mRecordRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mCloseIv, "method 'onCloseClick'");
    closeView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps dismisses the dialog
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PkRecordDialog target = this.target;
    // A second unbind fails here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshSl = null;
    target.mRecordRv = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
