/*
 * Collects a country, phone number and SMS code, then either logs in by SMS or starts sign-up,
 * depending on the jump type passed in. The country comes from the intent. Failing that, it comes
 * from the country picker or from an IP lookup, and both of those hand their result to
 * SelectCountryViewModel; this screen adopts a country from there only when the getSelectedCountry
 * observer fires. A failed lookup is the exception and sets the default country directly. Sending
 * a code starts a 60-second countdown on the send button. Submitting either checks registration
 * and opens SetPwdActivity, or calls loginWithSms, whose outcome arrives later in
 * handleLoginState.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ActionResult;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Country;
import com.lorbevia.sugar.data.model.IpToCountry;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.ui.MainActivity;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.vm.LoginViewModel;
import com.lorbevia.sugar.vm.MiscViewModel;
import com.lorbevia.sugar.vm.SelectCountryViewModel;

public class PhoneSMSActivity extends BaseActivity {

  @BindView(R.id.country_iv) AppCompatImageView mCountryIv;
  @BindView(R.id.country_tv) AppCompatTextView mCountryTv;
  @BindView(R.id.country_code_tv) AppCompatTextView mCountryCodeTv;
  @BindView(R.id.phone_edt) AppCompatEditText mPhoneEdt;
  @BindView(R.id.send_sms_tv) AppCompatTextView mSendSMSTv;
  @BindView(R.id.sms_code_edt) AppCompatEditText mSMSCodeEdt;
  @BindView(R.id.login_tv) AppCompatTextView mLoginTv;
  @BindView(R.id.title_tv) AppCompatTextView mTitleTv;
  @BindView(R.id.view_state_bar) View viewStateBar;

  private Unbinder unbinder;

  private SelectCountryViewModel selectCountryViewModel;
  private LoginViewModel loginViewModel;
  private MiscViewModel miscViewModel;

  /**
   * Set in three places: from the intent, in onCountrySelected, or from the default after a failed
   * IP lookup. While it is null, sending, submitting and enabling the login button are all
   * blocked.
   */
  private Country country;
  private String phone;

  /**
   * 2 selects sign-up, where submit runs a registration check and then opens SetPwdActivity. Any
   * other value submits through loginWithSms. A missing extra reads as 3.
   */
  private int jumpType;

  private CountDownTimer countDownTimer;

  /**
   * The extra keys written here must match the ones initViews reads back.
   */
  public static Intent createIntent(Context context, Country country, String phone, int jumpType) {
    Intent intent = new Intent(context, PhoneSMSActivity.class);
    intent.putExtra("country", country);
    intent.putExtra("phone", phone);
    intent.putExtra("jump_type", jumpType);
    return intent;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_phone_sms;
  }

  @Override
  protected void initViews(@Nullable Bundle savedInstanceState) {
    Intent intent = getIntent();
    country = intent.getParcelableExtra("country");
    phone = intent.getStringExtra("phone");
    jumpType = intent.getIntExtra("jump_type", 3);

    // Normalised to empty so that loadData's setSelection(phone.length()) cannot fail when the
    // caller passed no phone.
    if (phone == null) {
      phone = "";
    }

    // Runs for 60 s and ticks every 1 s. A tick at 42700 ms left shows 42 through integer
    // division, and the button stays disabled until onFinish restores the send text.
    countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
      @Override
      public void onTick(long millisUntilFinished) {
        String resend = getResources().getString(R.string.resend_sms);
        mSendSMSTv.setText(String.format(resend, millisUntilFinished / 1000));
        mSendSMSTv.setEnabled(false);
      }

      @Override
      public void onFinish() {
        mSendSMSTv.setText(R.string.send_sms);
        mSendSMSTv.setEnabled(true);
      }
    };

    loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    // Registered once here because loginWithSms returns nothing; every login outcome reaches the
    // screen only through this observer.
    loginViewModel.getLoginResult().observe(this, this::handleLoginState);
    miscViewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
    selectCountryViewModel = ViewModelProviders.of(this).get(SelectCountryViewModel.class);
    selectCountryViewModel.getSelectedCountry().observe(this, this::onCountrySelected);
  }

  @Override
  protected void initEvents() {
    unbinder = ButterKnife.bind(this);
    StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
    // Any value other than 1, 2 or 3 leaves the title and button text as the layout defines them.
    switch (jumpType) {
      case 2:
        mTitleTv.setText(R.string.sign_up);
        mLoginTv.setText(R.string.next_step);
        break;
      case 1:
        mTitleTv.setText(R.string.sms_login);
        mLoginTv.setText(R.string.sms_login);
        break;
      case 3:
        mTitleTv.setText(R.string.login);
        mLoginTv.setText(R.string.login);
        break;
    }
  }

  @Override
  protected void loadData() {
    // Without a country the screen shows loading and asks for an IP-based country; the phone field
    // is then left unfilled.
    if (country == null) {
      showDefaultLoading(false);
      miscViewModel.fetchIpToCountry().observe(this, this::handleIpCountry);
    } else {
      updateCountryView();
      mPhoneEdt.setText(phone);
      // Puts the cursor after the prefilled number, which needs the views to be bound already by
      // initEvents.
      mPhoneEdt.setSelection(phone.length());
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case 101:
        // Request code 101 matches the one passed to SelectCountryActivity.start in onClick.
        Country checked = data.getParcelableExtra("country");
        selectCountryViewModel.setSelectedCountry(checked);
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @OnClick({R.id.back_iv, R.id.select_country_rl, R.id.send_sms_tv, R.id.login_tv})
  void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.select_country_rl:
        SelectCountryActivity.start(this, true, 101);
        break;
      case R.id.send_sms_tv:
        sendSms();
        // Logged whenever the send button is clicked, even when sendSms returned early because no
        // country is set.
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.USER_REGISTER_GETPIN);
        break;
      case R.id.login_tv:
        submitLogin();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The timer is cancelled before unbinding so its callbacks never touch mSendSMSTv after the
    // binding clears it.
    countDownTimer.cancel();
    unbinder.unbind();
  }

  @OnTextChanged(value = R.id.phone_edt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void onPhoneTextChange(Editable edt) {
    int phoneNum = edt.length();
    int smsNum = mSMSCodeEdt.getText().length();
    // Both fields must be non-empty and a country chosen. The check runs only when either text
    // changes, not when the country changes.
    mLoginTv.setEnabled(phoneNum > 0 && smsNum > 0 && country != null);
  }

  @OnTextChanged(value = R.id.sms_code_edt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void smsCodeWatcher(Editable edt) {
    int smsNum = edt.length();
    int phoneNum = mPhoneEdt.getText().length();

    mLoginTv.setEnabled(smsNum > 0 && phoneNum > 0 && country != null);
  }

  // <--------------------------------- Function ------------------------------>

  private void updateCountryView() {
    mCountryIv.setImageResource(country.getFlag());
    mCountryTv.setText(country.getFullName());
    mCountryCodeTv.setText(country.getCode());
  }

  private void sendSms() {
    // Returns without any loading or message when no country is known yet.
    if (country == null) {
      return;
    }
    showDefaultLoading();
    // Refreshes the stored phone so that a later SetPwdActivity launch uses the number the code
    // was sent to.
    phone = mPhoneEdt.getText().toString().trim();
    loginViewModel.sendSms(country.getCode(), phone).observe(this, this::handleSendSmsResult);
  }

  private void handleSendSmsResult(ApiResponse response) {
    if (response.isSuccess()) {
      showLoadingMessageRes(R.string.sms_sent, true);
      // The countdown starts only after a successful send, which disables the button until it
      // finishes.
      countDownTimer.start();
    } else {
      showLoadingMessage(response.getMessage(), false);
    }
  }

  private void handleRegisterCheck(String smsCode, ApiResponse response) {
    if (response.isSuccess()) {
      dismissLoading();
      // 跳转下一版
      startActivity(SetPwdActivity.createIntent(this, phone, country, smsCode, null));
    } else {
      showLoadingMessage(response.getMessage(), false);
    }
  }

  private void submitLogin() {
    String sms = mSMSCodeEdt.getText().toString().trim();
    phone = mPhoneEdt.getText().toString().trim();

    // Repeats the enable rule from the text watchers, so a debounced or stale click does nothing
    // on incomplete input.
    if (sms.length() == 0 || phone.length() == 0 || country == null) {
      return;
    }

    if (jumpType == 2) {
      showDefaultLoading();
      loginViewModel.checkRegister2(country.getCode(), phone)
          .observe(this, response -> handleRegisterCheck(sms, response));
    } else {
      showDefaultLoading();
      loginViewModel.loginWithSms(this, country.getCode(), phone, sms);
    }
  }

  private void onCountrySelected(Country checked) {
    dismissLoading();
    this.country = checked;
    updateCountryView();
  }

  private void handleLoginState(ActionResult actionResult) {
    int code = actionResult.getCode();
    // 1 opens the main screen and closes this one. 2 shows the server's extra text, while 3 and 4
    // show fixed messages. 5 continues to password setup with third-party register info. Other
    // codes are ignored and leave any loading in place.
    switch (code) {
      case 1:
        dismissLoading();
        startActivity(
            MainActivity.newIntentWithFlags(this, actionResult.getCheckin(), true));
        finish();
        break;
      case 3:
        showLoadingMessageRes(R.string.request_fail, false);
        break;
      case 2:
        showLoadingMessage(actionResult.getExtra(), false);
        break;
      case 4:
        showLoadingMessageRes(R.string.network_error, false);
        break;
      case 5:
        dismissLoading();
        // 跳转下一版
        phone = mPhoneEdt.getText().toString().trim();
        startActivity(SetPwdActivity.createIntent(this, phone, country,
            mSMSCodeEdt.getText().toString(), actionResult.getThirdPartRegisterInfo()));
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.USER_REGISTER_NEXT);
        break;
    }
  }

  private void handleIpCountry(ApiResponse response) {
    if (response.isSuccess()) {
      dismissLoading();
      IpToCountry result = (IpToCountry) response.getData();
      if (result != null) {
        String code = result.getCountry();
        // The result is not applied here; country changes only if getSelectedCountry later emits
        // into onCountrySelected.
        selectCountryViewModel.selectByCountryCode(code);
      }
    } else {
      showLoadingMessage(response.getMessage(), false);
      // 获取失败, 默认地区
      this.country = selectCountryViewModel.getDefaultCountry();
      updateCountryView();
    }
  }
}
