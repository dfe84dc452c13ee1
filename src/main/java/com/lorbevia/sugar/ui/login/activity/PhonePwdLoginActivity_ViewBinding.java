/*
 * Connects PhonePwdLoginActivity's annotated fields and handlers to the views under source, and
 * tears them down in unbind. Both edit texts get a TextWatcher that forwards afterTextChanged to
 * onPhoneTextChange or onPwdTextChange. Seven views get debouncing click listeners that all call
 * the single onClick, which branches on the view id. Each view that receives a listener is also
 * held in its own field so unbind can remove that listener, and target becomes null to mark the
 * binding released.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class PhonePwdLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null is what lets unbind detect a
   * second call.
   */
  private PhonePwdLoginActivity target;

  /**
   * Kept only to remove phoneTextWatcher in unbind; the typed reference lives in target.mPhoneEdt.
   */
  private View phoneEdtView;

  private TextWatcher phoneTextWatcher;

  private View pwdEdtView;

  private TextWatcher pwdTextWatcher;

  private View showPwdView;

  private View loginView;

  private View closeView;

  private View forgetPwdView;

  private View smsLoginView;

  private View registerView;

  private View countryView;

  @UiThread
  public PhonePwdLoginActivity_ViewBinding(PhonePwdLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mCountryIv = Utils.findRequiredViewAsType(source, R.id.country_iv, "field 'mCountryIv'", AppCompatImageView.class);
    target.mCountryTv = Utils.findRequiredViewAsType(source, R.id.country_tv, "field 'mCountryTv'", AppCompatTextView.class);
    target.mCountryCodeTv = Utils.findRequiredViewAsType(source, R.id.country_code_tv, "field 'mCountryCodeTv'", AppCompatTextView.class);
    // Any missing id makes findRequiredView throw during binding, naming the field or method from
    // this description.
    view = Utils.findRequiredView(source, R.id.phone_edt, "field 'mPhoneEdt' and method 'onPhoneTextChange'");
    target.mPhoneEdt = Utils.castView(view, R.id.phone_edt, "field 'mPhoneEdt'", AppCompatEditText.class);
    phoneEdtView = view;
    // Forwarding from afterTextChanged means the handler reads the already-updated text.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onPhoneTextChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    // The password watcher is a separate instance so that each watcher can be removed from its own
    // view.
    view = Utils.findRequiredView(source, R.id.pwd_edt, "field 'mPwdEdt' and method 'onPwdTextChange'");
    target.mPwdEdt = Utils.castView(view, R.id.pwd_edt, "field 'mPwdEdt'", AppCompatEditText.class);
    pwdEdtView = view;
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onPwdTextChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    // The check box gets a click listener, not a checked-change listener. A CompoundButton toggles
    // before it calls its click listener, so onClick reads the new isChecked value.
    view = Utils.findRequiredView(source, R.id.show_pwd_cb, "field 'mShowPwdCb' and method 'onClick'");
    target.mShowPwdCb = Utils.castView(view, R.id.show_pwd_cb, "field 'mShowPwdCb'", AppCompatCheckBox.class);
    showPwdView = view;
    // Debouncing drops a click that lands before the main thread re-enables listeners, so quick
    // taps do not toggle twice or send two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = Utils.castView(view, R.id.login_tv, "field 'mLoginTv'", AppCompatTextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // viewStateBar has no handler, so it needs no tracking field.
    target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "method 'onClick'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_login_tv, "method 'onClick'");
    smsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The country row opens the picker; its result is handled in the target's onActivityResult
    // under request code 101.
    view = Utils.findRequiredView(source, R.id.country_rl, "method 'onClick'");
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
    PhonePwdLoginActivity target = this.target;
    // Stops a second unbind before it touches views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same set of target fields that the constructor assigned.
    target.mCountryIv = null;
    target.mCountryTv = null;
    target.mCountryCodeTv = null;
    target.mPhoneEdt = null;
    target.mPwdEdt = null;
    target.mShowPwdCb = null;
    target.mLoginTv = null;
    target.viewStateBar = null;

    ((TextView) phoneEdtView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneEdtView = null;
    ((TextView) pwdEdtView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdEdtView = null;
    // Clears the click listener on each tracked view, releasing the anonymous listeners that
    // reference target.
    showPwdView.setOnClickListener(null);
    showPwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    smsLoginView.setOnClickListener(null);
    smsLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    countryView.setOnClickListener(null);
    countryView = null;
  }
}
