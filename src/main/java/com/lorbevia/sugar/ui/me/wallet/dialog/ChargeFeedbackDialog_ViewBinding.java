/*
 * Connects the feedback dialog's radio group, radio buttons and submit text to its fields. It
 * sends taps on submit and cancel to OnClick and forwards edits of the remarks field to
 * OnRemarksTextChanged. Each lookup throws if its id is missing or the view has the wrong type.
 * unbind undoes all of this once and refuses any later call.
 */
package com.lorbevia.sugar.ui.me.wallet.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class ChargeFeedbackDialog_ViewBinding implements Unbinder {
  private ChargeFeedbackDialog target;

  /**
   * The submit, cancel and remarks views are kept only so unbind can detach their listeners.
   */
  private View submitView;

  private View cancelView;

  private View remarksView;

  /**
   * Kept so the same watcher instance can be removed later, since removeTextChangedListener works
   * by instance.
   */
  private TextWatcher remarksTextWatcher;

  @UiThread
  public ChargeFeedbackDialog_ViewBinding(final ChargeFeedbackDialog target, View source) {
    this.target = target;

    View view;
    target.mReasonRg = Utils.findRequiredViewAsType(source, R.id.reason_rg, "field 'mReasonRg'", RadioGroup.class);
    target.mLookAroundRb = Utils.findRequiredViewAsType(source, R.id.look_around_rb, "field 'mLookAroundRb'", RadioButton.class);
    target.mNotSuitRb = Utils.findRequiredViewAsType(source, R.id.not_suit_rb, "field 'mNotSuitRb'", RadioButton.class);
    target.mUnbalanceRb = Utils.findRequiredViewAsType(source, R.id.unbalance_rb, "field 'mUnbalanceRb'", RadioButton.class);
    target.mWalletErrorRb = Utils.findRequiredViewAsType(source, R.id.wallet_error_rb, "field 'mWalletErrorRb'", RadioButton.class);
    target.mNotRegisterRb = Utils.findRequiredViewAsType(source, R.id.not_reg_rb, "field 'mNotRegisterRb'", RadioButton.class);
    target.mPayLaterRb = Utils.findRequiredViewAsType(source, R.id.pay_later_rb, "field 'mPayLaterRb'", RadioButton.class);
    // Submit is both a field and a click target, so one lookup serves both the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'OnClick'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", AppCompatTextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'OnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_remarks_et, "method 'OnRemarksTextChanged'");
    remarksView = view;
    // Only onTextChanged forwards; the dialog gets the whole current text plus the changed range
    // on every edit, deletions included.
    remarksTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.OnRemarksTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(remarksTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeFeedbackDialog target = this.target;
    // Nulling target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReasonRg = null;
    target.mLookAroundRb = null;
    target.mNotSuitRb = null;
    target.mUnbalanceRb = null;
    target.mWalletErrorRb = null;
    target.mNotRegisterRb = null;
    target.mPayLaterRb = null;
    target.mSubmitTv = null;

    // Detaching the click listeners and the text watcher removes the views' references back to the
    // dialog, which clearing the fields alone would not do.
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    ((TextView) remarksView).removeTextChangedListener(remarksTextWatcher);
    remarksTextWatcher = null;
    remarksView = null;
  }
}
