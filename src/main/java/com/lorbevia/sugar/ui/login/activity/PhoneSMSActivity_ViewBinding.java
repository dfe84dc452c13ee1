/*
 * Connects PhoneSMSActivity to its layout. The constructor looks up each required view by id and
 * stores it in the matching activity field. It attaches after-text-changed watchers to the phone
 * and SMS code fields and debounced click listeners to send, login, back and country selection,
 * all routed to onClick. It keeps its own references to those views so unbind can detach exactly
 * the listeners it added, clear the activity's fields and drop the target; unbind may run only
 * once.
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

public class PhoneSMSActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PhoneSMSActivity target;

  private View viewBack;

  /**
   * Held alongside its watcher because removing a TextWatcher needs the same instance that was
   * added.
   */
  private View viewPhoneEdt;

  private TextWatcher phoneEdtTextWatcher;

  private View viewLogin;

  private View viewSmsCodeEdt;

  private TextWatcher smsCodeEdtTextWatcher;

  private View viewSendSms;

  private View viewSelectCountry;

  @UiThread
  public PhoneSMSActivity_ViewBinding(final PhoneSMSActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, so the layout must contain
    // every one of these views.
    target.mCountryIv = Utils.findRequiredViewAsType(source, R.id.country_iv, "field 'mCountryIv'", AppCompatImageView.class);
    target.mCountryTv = Utils.findRequiredViewAsType(source, R.id.country_tv, "field 'mCountryTv'", AppCompatTextView.class);
    target.mCountryCodeTv = Utils.findRequiredViewAsType(source, R.id.country_code_tv, "field 'mCountryCodeTv'", AppCompatTextView.class);
    // The description string names both the field and the method, so a missing view reports
    // everything that depended on it.
    view = Utils.findRequiredView(source, R.id.phone_edt, "field 'mPhoneEdt' and method 'onPhoneTextChange'");
    target.mPhoneEdt = Utils.castView(view, R.id.phone_edt, "field 'mPhoneEdt'", AppCompatEditText.class);
    viewPhoneEdt = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are deliberately
    // empty.
    phoneEdtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPhoneTextChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(phoneEdtTextWatcher);
    view = Utils.findRequiredView(source, R.id.send_sms_tv, "field 'mSendSMSTv' and method 'onClick'");
    target.mSendSMSTv = Utils.castView(view, R.id.send_sms_tv, "field 'mSendSMSTv'", AppCompatTextView.class);
    viewSendSms = view;
    // Debounced listeners drop rapid repeat clicks, which keeps a double tap from sending two SMS
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_code_edt, "field 'mSMSCodeEdt' and method 'smsCodeWatcher'");
    target.mSMSCodeEdt = Utils.castView(view, R.id.sms_code_edt, "field 'mSMSCodeEdt'", AppCompatEditText.class);
    viewSmsCodeEdt = view;
    smsCodeEdtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.smsCodeWatcher(p0);
      }
    };
    ((TextView) view).addTextChangedListener(smsCodeEdtTextWatcher);
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = Utils.castView(view, R.id.login_tv, "field 'mLoginTv'", AppCompatTextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", AppCompatTextView.class);
    target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
    // Back and country selection only need click handling, so no activity field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_country_rl, "method 'onClick'");
    viewSelectCountry = view;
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
    PhoneSMSActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already nulled view references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be collected even while the activity object is
    // still referenced.
    target.mCountryIv = null;
    target.mCountryTv = null;
    target.mCountryCodeTv = null;
    target.mPhoneEdt = null;
    target.mSendSMSTv = null;
    target.mSMSCodeEdt = null;
    target.mLoginTv = null;
    target.mTitleTv = null;
    target.viewStateBar = null;

    ((TextView) viewPhoneEdt).removeTextChangedListener(phoneEdtTextWatcher);
    phoneEdtTextWatcher = null;
    viewPhoneEdt = null;
    viewSendSms.setOnClickListener(null);
    viewSendSms = null;
    ((TextView) viewSmsCodeEdt).removeTextChangedListener(smsCodeEdtTextWatcher);
    smsCodeEdtTextWatcher = null;
    viewSmsCodeEdt = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSelectCountry.setOnClickListener(null);
    viewSelectCountry = null;
  }
}
