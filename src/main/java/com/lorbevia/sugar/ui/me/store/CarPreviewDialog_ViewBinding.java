/*
 * Connects CarPreviewDialog's annotated fields and its close click handler to views in the
 * inflated dialog layout, and undoes that on unbind. The constructor looks up each view by id,
 * failing with an exception that names the field if a view is missing or of the wrong type, and
 * routes clicks on both close views to onViewClicked. unbind may run once: it nulls the dialog's
 * view fields and detaches the listeners.
 */
package com.lorbevia.sugar.ui.me.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorbevia.sugar.R;

public class CarPreviewDialog_ViewBinding implements Unbinder {
  private CarPreviewDialog target;

  /**
   * Kept so unbind can detach the listener after the dialog's own field is nulled.
   */
  private View closeIvView;

  private View closeTvView;

  @UiThread
  public CarPreviewDialog_ViewBinding(final CarPreviewDialog target, View source) {
    this.target = target;

    View view;
    target.sivCar = Utils.findRequiredViewAsType(source, R.id.sivCar, "field 'sivCar'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.closeIv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.closeIv, "field 'closeIv'", AppCompatImageView.class);
    closeIvView = view;
    // The debouncing listener ignores a second click that follows the first too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeTv, "field 'closeTv' and method 'onViewClicked'");
    target.closeTv = Utils.castView(view, R.id.closeTv, "field 'closeTv'", AppCompatTextView.class);
    closeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarPreviewDialog target = this.target;
    // A second call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sivCar = null;
    target.closeIv = null;
    target.closeTv = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
    closeTvView.setOnClickListener(null);
    closeTvView = null;
  }
}
