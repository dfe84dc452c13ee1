/*
 * Signs in with a country, phone number and password, and from the same screen opens the SMS flow
 * for a forgotten password, SMS login or registration. The country and phone arrive as intent
 * extras from createIntent. When no country is supplied, the screen looks one up by IP in the same
 * way PhoneNumberActivity does, and a country picked in the list screen goes through
 * SelectCountryViewModel into onCountrySelected. Two text watchers keep the login button enabled
 * only while phone, password length and country are all valid. login() sends the request through
 * LoginViewModel, and handleLoginState reacts to each result code.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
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

public class PhonePwdLoginActivity extends BaseActivity {

    @BindView(R.id.country_iv)
    AppCompatImageView mCountryIv;
    @BindView(R.id.country_tv)
    AppCompatTextView mCountryTv;
    @BindView(R.id.country_code_tv)
    AppCompatTextView mCountryCodeTv;
    @BindView(R.id.phone_edt)
    AppCompatEditText mPhoneEdt;
    @BindView(R.id.pwd_edt)
    AppCompatEditText mPwdEdt;
    @BindView(R.id.show_pwd_cb)
    AppCompatCheckBox mShowPwdCb;
    @BindView(R.id.login_tv)
    AppCompatTextView mLoginTv;
    @BindView(R.id.view_state_bar)
    View viewStateBar;

    private Unbinder unbinder;
    private SelectCountryViewModel selectCountryViewModel;
    private LoginViewModel loginViewModel;
    private MiscViewModel miscViewModel;

    /**
     * Null when the launching intent carries no country, until the IP lookup or the picker
     * supplies one.
     */
    private Country selectedCountry;
    /**
     * Never null after initViews or onNewIntent; refreshed from the edit text before each outgoing
     * action.
     */
    private String phone;

    /**
     * Both extras are read back under the same keys in initViews and onNewIntent. A null phone
     * becomes "", and a null country triggers the IP lookup in loadData.
     */
    public static Intent createIntent(Context context, Country country, String phone) {
        Intent intent = new Intent(context, PhonePwdLoginActivity.class);
        intent.putExtra("country", country);
        intent.putExtra("phone", phone);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_pwd_login;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        selectedCountry = intent.getParcelableExtra("country");
        phone = intent.getStringExtra("phone");
        // Normalised to "" so that loadData's phone.length() always has a string to read.
        if (phone == null) {
            phone = "";
        }
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // Login outcomes arrive through this observer, not as a return value of loginWithPassword.
        loginViewModel.getLoginResult().observe(this, this::handleLoginState);
        miscViewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
        selectCountryViewModel = ViewModelProviders.of(this).get(SelectCountryViewModel.class);
        selectCountryViewModel.getSelectedCountry().observe(this, this::onCountrySelected);
    }

    @Override
    protected void initEvents() {
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
    }

    @Override
    protected void loadData() {
        // A caller that passes a country skips the network lookup and fills the fields at once.
        // The cursor goes after the last character, for example position 10 for a ten-digit
        // number.
        if (selectedCountry == null) {
            showDefaultLoading();
            miscViewModel.fetchIpToCountry().observe(this, this::handleIpCountry);
        } else {
            updateCountryViews();
            mPhoneEdt.setText(phone);
            mPhoneEdt.setSelection(phone.length());
        }
    }

    private void onCountrySelected(Country country) {
        dismissLoading();
        selectedCountry = country;
        updateCountryViews();
    }

    private void handleIpCountry(ApiResponse response) {
        // Same flow as the phone-number screen: success routes the code through the view model,
        // and failure falls back to the default country here.
        if (response.isSuccess()) {
            dismissLoading();
            IpToCountry ipToCountry = (IpToCountry) response.getData();
            if (ipToCountry != null) {
                String countryCode = ipToCountry.getCountry();
                selectCountryViewModel.selectCountryByCode(countryCode);
            }
        } else {
            showLoadingMessage(response.getMessage(), false);
            selectedCountry = selectCountryViewModel.getDefaultCountry();
            updateCountryViews();
        }
    }

    private void updateCountryViews() {
        mCountryIv.setImageResource(selectedCountry.getFlag());
        mCountryTv.setText(selectedCountry.getFullName());
        mCountryCodeTv.setText(selectedCountry.getCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 101:
                Country country = data.getParcelableExtra("country");
                selectCountryViewModel.setSelectedCountry(country);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.close_iv, R.id.country_rl, R.id.show_pwd_cb, R.id.forget_pwd_tv, R.id.login_tv, R.id.sms_login_tv, R.id.register_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                finish();
                break;
            case R.id.country_rl:
                SelectCountryActivity.start(this, true, 101);
                break;
            case R.id.show_pwd_cb:
                // When checked, the password is shown as plain text; when unchecked, it is masked
                // again.
                if (mShowPwdCb.isChecked()) {
                    mPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation changes.
                mPwdEdt.setSelection(mPwdEdt.length());
                break;
            case R.id.login_tv:
                login();
                break;
            case R.id.forget_pwd_tv:
                phone = mPhoneEdt.getText().toString().trim();
                // The three SMS-flow buttons differ only in the last argument: 2 for
                // forget_pwd_tv, 1 for sms_login_tv and 3 for register_tv. Each passes the trimmed
                // phone and the current country, which may still be null.
                startActivity(PhoneSMSActivity.createIntent(this, selectedCountry, phone, 2));
                break;
            case R.id.sms_login_tv:
                phone = mPhoneEdt.getText().toString().trim();
                startActivity(PhoneSMSActivity.createIntent(this, selectedCountry, phone, 1));
                break;
            case R.id.register_tv:
                phone = mPhoneEdt.getText().toString().trim();
                startActivity(PhoneSMSActivity.createIntent(this, selectedCountry, phone, 3));
                break;
        }
    }

    @OnTextChanged(R.id.phone_edt)
    public void onPhoneTextChange(Editable s) {
        int length = s.length();
        // Mirrors onPwdTextChange: the phone is non-empty, the password is 6 to 16 characters
        // inclusive, and a country is set. For example, a 5-character password keeps the button
        // disabled whatever the phone.
        mLoginTv.setEnabled(length > 0 && mPwdEdt.getText().length() >= 6 && mPwdEdt.getText().length() <= 16 && selectedCountry != null);
    }

    @OnTextChanged(R.id.pwd_edt)
    public void onPwdTextChange(Editable s) {
        int length = s.length();
        // Each watcher measures its own field from s and the other field from its edit text, so
        // the button state reflects both fields whichever one changed last; lengths are counted
        // untrimmed.
        mLoginTv.setEnabled(length >= 6 && length <= 16 && mPhoneEdt.getText().length() > 0 && selectedCountry != null);
    }

    private void login() {
        // Only emptiness and the country are checked here. The 6-to-16 rule lives in the button
        // state, and result codes 4 and 3 show the password format and password empty messages.
        String pwd = mPwdEdt.getText().toString().trim();
        phone = mPhoneEdt.getText().toString().trim();
        if (pwd.length() == 0 || phone.length() == 0 || selectedCountry == null) {
            return;
        }
        // The loading shown here is replaced or dismissed in handleLoginState.
        showDefaultLoading();
        loginViewModel.loginWithPassword(this, selectedCountry.getCode(), phone, pwd);
    }

    private void handleLoginState(ActionResult result) {
        switch (result.getCode()) {
            // Codes 2 and 5 show the text the view model placed in getExtra. Any code not listed
            // leaves the loading display untouched.
            case 2:
                showLoadingMessage(result.getExtra(), false);
                break;
            case 4:
                showLoadingMessageRes(R.string.phone_pwd_login_password_format_error, false);
                break;
            case 3:
                showLoadingMessageRes(R.string.phone_pwd_login_password_empty_message, false);
                break;
            case 5:
                showLoadingMessage(result.getExtra(), false);
                break;
            case 1:
                // login succeeded
                dismissLoading();
                // The check-in value from the result is forwarded to MainActivity, and finish()
                // removes this screen so that back does not return to it.
                Intent intent = MainActivity.newIntentWithFlags(this, result.getCheckin(), true);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Here unbinding runs after super.onDestroy; unbind throws if it has already run.
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the previous country even with null, in which case loadData starts a fresh IP
        // lookup.
        selectedCountry = intent.getParcelableExtra("country");
        phone = intent.getStringExtra("phone");
        if (phone == null) {
            phone = "";
        }
        loadData();
    }
}
