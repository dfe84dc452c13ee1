/*
 * Binds the happy-time dialog's views into its fields and connects three of them to its onClick.
 * The constructor finds two recycler views and four text views by id, and throws an exception
 * naming the field if an id is missing or has the wrong type. It keeps the notify-all text, the
 * instructions icon and the diamonds-instructions icon so that unbind can detach their listeners.
 * unbind may run once only, and it leaves every bound field of the dialog null.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class HappyTimeDialog_ViewBinding implements Unbinder {
  /**
   * Set to null first in unbind, so a second unbind call finds it null and throws instead of
   * clearing the views again.
   */
  private HappyTimeDialog target;

  private View notifyAllView;

  private View instructionsView;

  private View diamondsInstructionsView;

  @UiThread
  public HappyTimeDialog_ViewBinding(final HappyTimeDialog target, View source) {
    this.target = target;

    View view;
    target.mDiamondsRv = Utils.findRequiredViewAsType(source, R.id.diamonds_rv, "field 'mDiamondsRv'", RecyclerView.class);
    target.mTimeRv = Utils.findRequiredViewAsType(source, R.id.time_rv, "field 'mTimeRv'", RecyclerView.class);
    target.mDiamondsInstructionsTv = Utils.findRequiredViewAsType(source, R.id.diamonds_instructions_tv, "field 'mDiamondsInstructionsTv'", AppCompatTextView.class);
    // The notify-all view is both a bound field and a click target, so it is found once and then
    // cast to the field's type.
    view = Utils.findRequiredView(source, R.id.notify_all_tv, "field 'mNotifyAllTv' and method 'onClick'");
    target.mNotifyAllTv = Utils.castView(view, R.id.notify_all_tv, "field 'mNotifyAllTv'", AppCompatTextView.class);
    notifyAllView = view;
    // ButterKnife's debouncing listener drops clicks that come in quick succession. All three
    // click targets forward the clicked view to the dialog's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNotifyAllDiamondTv = Utils.findRequiredViewAsType(source, R.id.notify_all_diamond_tv, "field 'mNotifyAllDiamondTv'", AppCompatTextView.class);
    target.mTotalDiamondTv = Utils.findRequiredViewAsType(source, R.id.total_diamond_tv, "field 'mTotalDiamondTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.instructions_iv, "method 'onClick'");
    instructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diamonds_instructions_iv, "method 'onClick'");
    diamondsInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HappyTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiamondsRv = null;
    target.mTimeRv = null;
    target.mDiamondsInstructionsTv = null;
    target.mNotifyAllTv = null;
    target.mNotifyAllDiamondTv = null;
    target.mTotalDiamondTv = null;

    // Removing each listener drops the anonymous listener that captured the dialog.
    notifyAllView.setOnClickListener(null);
    notifyAllView = null;
    instructionsView.setOnClickListener(null);
    instructionsView = null;
    diamondsInstructionsView.setOnClickListener(null);
    diamondsInstructionsView = null;
  }
}
