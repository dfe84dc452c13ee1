/*
 * Connects LiveDataFragment's six text fields and its date-selector click to views in the
 * fragment's layout, and reverses that in unbind. The constructor finds each view by id and casts
 * it to its field's type. It keeps the clickable selector view so unbind can remove that view's
 * listener. unbind then nulls the fields and rejects any second call.
 */
package com.lorbevia.sugar.ui.me.account.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.textview.DINCondensedBoldTextView;

public class LiveDataFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as released.
   */
  private LiveDataFragment target;

  private View selectResultView;

  @UiThread
  public LiveDataFragment_ViewBinding(final LiveDataFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes these lookups throw, so the layout must contain
    // every id listed here.
    target.tvSelectType = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'tvSelectType'", TextView.class);
    target.tvSelectResult = Utils.findRequiredViewAsType(source, R.id.tv_select_result, "field 'tvSelectResult'", TextView.class);
    target.tvTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_time_unit, "field 'tvTimeUnit'", TextView.class);
    target.revenueTv = Utils.findRequiredViewAsType(source, R.id.revenue_tv, "field 'revenueTv'", DINCondensedBoldTextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", DINCondensedBoldTextView.class);
    target.validDateTv = Utils.findRequiredViewAsType(source, R.id.valid_date_tv, "field 'validDateTv'", DINCondensedBoldTextView.class);
    // ll_select_result is only a click source with no field, and the clicked view goes to
    // onViewClicked, which switches on its id.
    view = Utils.findRequiredView(source, R.id.ll_select_result, "method 'onViewClicked'");
    selectResultView = view;
    // Debounced, so rapid repeated taps do not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDataFragment target = this.target;
    // Throws on a second call because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectType = null;
    target.tvSelectResult = null;
    target.tvTimeUnit = null;
    target.revenueTv = null;
    target.timeTv = null;
    target.validDateTv = null;

    selectResultView.setOnClickListener(null);
    selectResultView = null;
  }
}
