/*
 * Second step of phone login: it shows the country and number passed in by createIntent, sends an
 * SMS code on request and submits the typed code. LoginViewModel does the network work. The send
 * result comes back through LiveData returned per request, and the login result through the shared
 * getLoginState stream observed once in initViews. handleLoginState then opens the main screen or
 * the profile form. loadData reads views that are bound in initEvents, so it must run after it.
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
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.ui.MainActivity;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.vm.LoginViewModel;

public class PhoneSMSLoginActivity extends BaseActivity {

    @BindView(R.id.iv_country)
    AppCompatImageView mCountryIv;
    @BindView(R.id.tv_country)
    AppCompatTextView mCountryTv;
    @BindView(R.id.tv_country_code)
    AppCompatTextView mCountryCodeTv;
    @BindView(R.id.tv_phone)
    AppCompatTextView mPhoneTv;
    @BindView(R.id.tv_send_sms)
    AppCompatTextView mSendSMSTv;
    @BindView(R.id.edt_sms_code)
    AppCompatEditText mSMSCodeEdt;
    @BindView(R.id.tv_login)
    AppCompatTextView mLoginTv;

    @BindView(R.id.view_statebar)
    View viewStateBar;

    /**
     * Drives the 60-second resend lockout; started only after a successful send and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;
    private Country country;
    private String phone;
    private LoginViewModel loginViewModel;
    private Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_sms_login;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        Intent it = getIntent();
        // These keys must match the ones written in createIntent.
        country = it.getParcelableExtra("country");
        phone = it.getStringExtra("phone");
        // Counts down 60000 ms in 1000 ms ticks; integer division turns, for example, 42500 ms
        // left into 42 for the reselect format, and the button stays disabled until onFinish.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String fmt = getResources().getString(R.string.reselect);
                mSendSMSTv.setText(String.format(fmt, millisUntilFinished / 1000));
                mSendSMSTv.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mSendSMSTv.setText(R.string.private_live_setting_confirm_tip2);
                mSendSMSTv.setEnabled(true);
            }
        };

        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // Observed once here; submitLogin only starts a login, and every outcome arrives through
        // this observer.
        loginViewModel.getLoginState().observe(this, response -> handleLoginState(response));
    }

    @Override
    protected void initEvents() {
        // Views are bound here, so nothing may touch the bound fields before initEvents.
        unbinder = ButterKnife.bind(this);

        StatusBarUtils.addStatusBarPadding(this, viewStateBar);
    }

    @Override
    protected void loadData() {
        mPhoneTv.setText(phone);
        // If the "country" extra is absent, country is null and this line throws.
        mCountryIv.setImageResource(country.getFlag());
        mCountryTv.setText(country.getFullName());
        mCountryCodeTv.setText(country.getCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the view model, which is also given this activity
        // in loginBySms.
        loginViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_back, R.id.tv_send_sms, R.id.tv_login})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_send_sms:
                requestSmsCode();
                // Logged on every tap, before and regardless of whether the send succeeds.
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.USER_REGISTER_GETPIN);
                break;

            case R.id.tv_login:
                submitLogin();
                break;
        }
    }

    @OnTextChanged(value = R.id.edt_sms_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void smsCodeWatcher(Editable s) {
         // Any character, even a space, enables login; submitLogin trims the text before sending
         // it.
         mLoginTv.setEnabled(s.length() > 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops onTick and onFinish from writing to views after the screen is gone.
        countDownTimer.cancel();

        unbinder.unbind();
    }

    /***
     * 发送验证信息
     */
    private void requestSmsCode() {
        showDefaultLoading();
        // handleSendSmsResult runs whenever the LiveData returned for this request emits.
        loginViewModel.sendSmsCode(country.getCode(), phone)
                .observe(this, result -> handleSendSmsResult(result));
    }

    /***
     * 提交登录
     */
    private void submitLogin() {
        showDefaultLoading();
        String smsCode = mSMSCodeEdt.getText().toString().trim();
        loginViewModel.loginBySms(this, country.getCode(), phone, smsCode);
    }

    private void handleSendSmsResult(ApiResponse result) {
        if (result.isSuccess()) {
            // Success starts the countdown, whose first tick disables the send button; failure
            // shows the server message.
            showLoadingMessageRes(R.string.resend, true);
            countDownTimer.start();
        } else {
            showLoadingMessage(result.getMessage(), false);
        }
    }

    private void handleLoginState(ActionResult resp) {
        // Code 1 opens the main screen and finishes; code 5 opens the profile form but keeps this
        // screen, so back returns here; codes 2–4 show a message; any other code leaves the
        // loading state as it is.
        switch (resp.getCode()) {
            case 3:
                showLoadingMessageRes(R.string.auth_cancel, false);
                break;
            case 4:
                showLoadingMessageRes(R.string.audiences, false);
                break;
            case 2:
                showLoadingMessage(resp.getExtra(), false);
                break;
            case 1:
                dismissLoading();
                startActivity(MainActivity.newIntentWithFlags(PhoneSMSLoginActivity.this, resp.getCheckin(), true));
                finish();
                break;
            case 5:
                dismissLoading();
                startActivity(FillProfileActivity.getStartIntent(this, resp.getThirdPartRegisterInfo(), country, ""));
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.USER_REGISTER_NEXT);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the only intent shape initViews can read: a Parcelable country under "country" and
     * the number under "phone".
     */
    public static Intent createIntent(Context context, Country country, String phone) {
        Intent it = new Intent(context, PhoneSMSLoginActivity.class);
        it.putExtra("country", country);
        it.putExtra("phone", phone);
        return it;
    }
}
