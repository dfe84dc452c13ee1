/*
 * Lets the user pick a country and type a phone number, then passes both to PhonePwdLoginActivity.
 * On load it asks MiscViewModel for the country matching the device's IP. A successful answer
 * hands the country code to SelectCountryViewModel, whose selected-country LiveData drives
 * onCountrySelected; a failed one falls back to the view model's default country, set directly.
 * The country list screen is opened with request code 101, and the picked country is passed to
 * setSelectedCountry on the same view model. selectedCountry is the state the action button reads
 * before leaving the screen.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Country;
import com.lorbevia.sugar.data.model.IpToCountry;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.vm.MiscViewModel;
import com.lorbevia.sugar.vm.SelectCountryViewModel;

public class PhoneNumberActivity extends BaseActivity {

    @BindView(R.id.phone_number_country_iv)
    AppCompatImageView mCountryIv;
    @BindView(R.id.phone_number_country_tv)
    AppCompatTextView mCountryTv;
    @BindView(R.id.phone_number_country_code_tv)
    AppCompatTextView mCountryCodeTv;
    @BindView(R.id.phone_number_edt)
    AppCompatEditText mPhoneEdt;
    @BindView(R.id.action_tv)
    AppCompatTextView mActionTv;
    @BindView(R.id.view_state_bar)
    View viewStateBar;

    private Unbinder unbinder;
    private SelectCountryViewModel selectCountryViewModel;
    private MiscViewModel miscViewModel;

    /**
     * Null until a country arrives from the observer or the failure fallback; the action button
     * checks it before moving on.
     */
    private Country selectedCountry;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_number;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // ViewModelProviders.of(this) scopes both view models to this activity, so they outlive
        // configuration changes and the observer below re-attaches to the same instance.
        miscViewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
        selectCountryViewModel = ViewModelProviders.of(this).get(SelectCountryViewModel.class);
        selectCountryViewModel.getSelectedCountry().observe(this, this::onCountrySelected);
    }

    @Override
    protected void initEvents() {
        // updateCountryViews writes to the bound views, so it must not run before this bind call
        // has filled them.
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
    }

    @Override
    protected void loadData() {
        // The loading indicator stays up until onCountrySelected dismisses it or the failure
        // branch of handleIpCountry replaces it with a message.
        showDefaultLoading();
        miscViewModel.fetchIpToCountry().observe(this, this::handleIpCountry);
    }

    private void onCountrySelected(Country country) {
        dismissLoading();
        selectedCountry = country;
        updateCountryViews();
    }

    private void handleIpCountry(ApiResponse response) {
        // On success the code goes to the view model rather than straight into selectedCountry. A
        // successful response with null data dismisses the loading but leaves the country unset,
        // so the action button then shows the error toast.
        if (response.isSuccess()) {
            dismissLoading();
            IpToCountry ipToCountry = (IpToCountry) response.getData();
            if (ipToCountry != null) {
                String countryCode = ipToCountry.getCountry();
                selectCountryViewModel.selectCountryByCode(countryCode);
            }
        } else {
            showLoadingMessage(response.getMessage(), false);
            // The failure path sets the default country here directly instead of through
            // setSelectedCountry.
            selectedCountry = selectCountryViewModel.getDefaultCountry();
            updateCountryViews();
        }
    }

    private void updateCountryViews() {
        // Requires a non-null selectedCountry and bound views; getFlag is used as a drawable
        // resource id.
        mCountryIv.setImageResource(selectedCountry.getFlag());
        mCountryTv.setText(selectedCountry.getFullName());
        mCountryCodeTv.setText(selectedCountry.getCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled or failed pick leaves the current country unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 101 matches the request code passed to SelectCountryActivity.start below; the picked
            // country comes back in the "country" extra.
            case 101:
                Country country = data.getParcelableExtra("country");
                selectCountryViewModel.setSelectedCountry(country);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.phone_number_country_rl, R.id.phone_number_close_iv, R.id.action_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_number_close_iv:
                finish();
                break;
            case R.id.phone_number_country_rl:
                SelectCountryActivity.start(this, true, 101);
                break;
            case R.id.action_tv:
                // Blocks moving on before any country has loaded, for example while the IP lookup
                // is still pending.
                if (selectedCountry == null) {
                    ToastUtils.showShortToast(R.string.phone_login_error_message);
                    return;
                }
                // The phone is trimmed, so input of only spaces (which still enables the button)
                // is passed on as an empty string.
                String phone = mPhoneEdt.getText().toString().trim();
                Intent intent = PhonePwdLoginActivity.createIntent(this, selectedCountry, phone);
                startActivity(intent);
                break;
        }
    }

    @OnTextChanged(R.id.phone_number_edt)
    void phoneNumWatcher(Editable s) {
        // Enabled for any non-empty text, counted before trimming.
        mActionTv.setEnabled(s.length() > 0);
    }

    @Override
    protected void onDestroy() {
        // Detaches the click and text listeners and nulls the bound fields; unbind throws if it is
        // called a second time.
        unbinder.unbind();
        super.onDestroy();
    }
}
