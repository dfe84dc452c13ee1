/*
 * Attaches the SMS login screen's views to its fields and routes its clicks and text edits to its
 * handlers. The constructor looks up each view by id and fails if a required view is missing or
 * has the wrong type. The back, send and login views all call onClick, which tells them apart by
 * id. Edits to the code field reach smsCodeWatcher. unbind clears the fields and detaches every
 * listener it attached.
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

public class PhoneSMSLoginActivity_ViewBinding implements Unbinder {
  private PhoneSMSLoginActivity target;

  /**
   * Views that received a listener are kept so unbind can detach it; viewStateBar gets none and is
   * not kept.
   */
  private View sendSmsView;

  private View smsCodeView;

  private TextWatcher smsCodeTextWatcher;

  private View loginView;

  private View backView;

  @UiThread
  public PhoneSMSLoginActivity_ViewBinding(final PhoneSMSLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mCountryIv = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'mCountryIv'", AppCompatImageView.class);
    target.mCountryTv = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mCountryTv'", AppCompatTextView.class);
    target.mCountryCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'mCountryCodeTv'", AppCompatTextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneTv'", AppCompatTextView.class);
    // One lookup serves both the mSendSMSTv field and the click listener; castView then checks the
    // view's type.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mSendSMSTv' and method 'onClick'");
    target.mSendSMSTv = Utils.castView(view, R.id.tv_send_sms, "field 'mSendSMSTv'", AppCompatTextView.class);
    sendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_sms_code, "field 'mSMSCodeEdt' and method 'smsCodeWatcher'");
    target.mSMSCodeEdt = Utils.castView(view, R.id.edt_sms_code, "field 'mSMSCodeEdt'", AppCompatEditText.class);
    smsCodeView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback the activity asks
    // for.
    smsCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.smsCodeWatcher(s);
      }
    };
    ((TextView) view).addTextChangedListener(smsCodeTextWatcher);
    // The login and back views also route to onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = Utils.castView(view, R.id.tv_login, "field 'mLoginTv'", AppCompatTextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewStateBar = Utils.findRequiredView(source, R.id.view_statebar, "field 'viewStateBar'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled; a second call throws.
    PhoneSMSLoginActivity target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes any later use by the activity fail instead of holding the old
    // views.
    target.mCountryIv = null;
    target.mCountryTv = null;
    target.mCountryCodeTv = null;
    target.mPhoneTv = null;
    target.mSendSMSTv = null;
    target.mSMSCodeEdt = null;
    target.mLoginTv = null;
    target.viewStateBar = null;

    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    ((TextView) smsCodeView).removeTextChangedListener(smsCodeTextWatcher);
    smsCodeTextWatcher = null;
    smsCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
