/*
 * Binds PhoneNumberActivity's annotated fields and event methods to views under the given layout
 * root, and undoes all of it in unbind. The constructor looks up each required id and assigns the
 * typed view to the target's field. For annotated methods it attaches a listener that calls back
 * into the activity: a TextWatcher for the phone field and debouncing click listeners for three
 * clickable views. Each view that carries a listener is also kept in a private field, so unbind
 * can detach exactly what was attached.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class PhoneNumberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; null marks the binding as already released.
   */
  private PhoneNumberActivity target;

  private View phoneEdtView;

  private TextWatcher phoneTextWatcher;

  private View actionView;

  private View closeView;

  private View countryView;

  @UiThread
  public PhoneNumberActivity_ViewBinding(PhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text only names the field in that error.
    target.mCountryIv = Utils.findRequiredViewAsType(source, R.id.phone_number_country_iv, "field 'mCountryIv'", AppCompatImageView.class);
    target.mCountryTv = Utils.findRequiredViewAsType(source, R.id.phone_number_country_tv, "field 'mCountryTv'", AppCompatTextView.class);
    target.mCountryCodeTv = Utils.findRequiredViewAsType(source, R.id.phone_number_country_code_tv, "field 'mCountryCodeTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.phone_number_edt, "field 'mPhoneEdt' and method 'phoneNumWatcher'");
    target.mPhoneEdt = Utils.castView(view, R.id.phone_number_edt, "field 'mPhoneEdt'", AppCompatEditText.class);
    phoneEdtView = view;
    // Only afterTextChanged forwards, so phoneNumWatcher sees the full text after every edit.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.phoneNumWatcher(editable);
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.action_tv, "field 'mActionTv' and method 'onClick'");
    target.mActionTv = Utils.castView(view, R.id.action_tv, "field 'mActionTv'", AppCompatTextView.class);
    actionView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
    // The close icon has no field, only the click handler, so it is tracked in closeView alone.
    view = Utils.findRequiredView(source, R.id.phone_number_close_iv, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_number_country_rl, "method 'onClick'");
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberActivity target = this.target;
    // A second unbind throws here instead of working on already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned on the target.
    target.mCountryIv = null;
    target.mCountryTv = null;
    target.mCountryCodeTv = null;
    target.mPhoneEdt = null;
    target.mActionTv = null;
    target.viewStateBar = null;

    ((TextView) phoneEdtView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneEdtView = null;
    // Removing the listeners drops the anonymous classes that hold a reference to target.
    actionView.setOnClickListener(null);
    actionView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    countryView.setOnClickListener(null);
    countryView = null;
  }
}
