/*
 * Final step of setting a password, reached through an intent from createIntent that carries the
 * phone, country, SMS code and optional third-party register info. The action button is enabled
 * only while the input holds 6 to 16 characters. Without register info, submitting sends the
 * country code, phone, SMS code and password through LoginViewModel. A success leads to a guide
 * screen, and a failure shows the response message. With register info, no request is made here:
 * the password goes on to FillProfileActivity together with the register info and country.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Country;
import com.lorbevia.sugar.data.model.ThirdPartRegisterInfo;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.vm.LoginViewModel;

/**
 * 设置登录密码
 */
public class SetPwdActivity extends BaseActivity {

    @BindView(R.id.mTitleTv)
    AppCompatTextView mTitleTv;

    @BindView(R.id.mPwdEdt)
    AppCompatEditText mPwdEdt;

    @BindView(R.id.mActionTv)
    AppCompatTextView mActionTv;

    @BindView(R.id.mShowPwdCb)
    AppCompatCheckBox mShowPwdCb;

    @BindView(R.id.view_state_bar)
    View viewStateBar;

    private Unbinder unbinder;

    private String phone;

    private Country country;

    private String smsCode;

    /**
     * Null when the extra is absent. That null selects the plain set-password path in the title,
     * the hint and submitPassword.
     */
    private ThirdPartRegisterInfo registerInfo;

    private LoginViewModel viewModel;

    /**
     * Any argument may be null. A null thirdPartRegisterInfo is the ordinary, non-third-party
     * case.
     */
    public static Intent createIntent(Context context, String phone, Country country, String smsCode, ThirdPartRegisterInfo thirdPartRegisterInfo) {
        Intent starter = new Intent(context, SetPwdActivity.class);
        starter.putExtra("phone", phone);
        starter.putExtra("country", country);
        starter.putExtra("sms_code", smsCode);
        starter.putExtra("third_part_register_info", thirdPartRegisterInfo);
        return starter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        country = intent.getParcelableExtra("country");
        smsCode = intent.getStringExtra("sms_code");
        // 如果第三方注册去完善资料去的本页面，
        // 则用户在输入时实际上在输第三方填写资料的密码
        registerInfo = intent.getParcelableExtra("third_part_register_info");
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    @Override
    protected void initEvents() {
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
        mPwdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is taken from the untrimmed text. For example, 5 characters keep the
                // button disabled, and 6 enable it.
                int length = s.length();
                // 密码长度：6~16位
                mActionTv.setEnabled(length >= 6 && length <= 16);
            }
        });
        // The title and the hint use the same string, picked by whether register info was passed.
        mTitleTv.setText(registerInfo == null ? R.string.set_password_title : R.string.password_thrid_part_register_title);
        mPwdEdt.setHint(registerInfo == null ? R.string.set_password_title : R.string.password_thrid_part_register_title);
        mActionTv.setText(R.string.complete);
    }

    @Override
    protected void loadData() {
    }

    @OnClick({R.id.mPwdBackIv, R.id.mActionTv, R.id.mShowPwdCb})
    void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.mPwdBackIv) {
            finish();
        } else if (viewId == R.id.mActionTv) {
            submitPassword();
        } else if (viewId == R.id.mShowPwdCb) {
            if (mShowPwdCb.isChecked()) {
                //选择状态 显示明文--设置为可见的密码
                mPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //默认状态显示密码--设置文本 隐藏密码
                mPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            mPwdEdt.setSelection(mPwdEdt.getText().length());
        }
    }

    private void submitPassword() {
        String password = mPwdEdt.getText().toString().trim();
        if (registerInfo == null) {
            showDefaultLoading();
            // The returned LiveData is observed with this activity as lifecycle owner, so results
            // stop arriving once the activity is destroyed. Each tap starts a new request with its
            // own observer.
            viewModel.setPassword(country.getCode(), phone, smsCode, password).observe(this, this::onSetPasswordResult);
        } else {
            // No request is made on this path. The password travels on to profile filling along
            // with the register info and country.
            startActivity(FillProfileActivity.getStartIntent(this, registerInfo, country, password));
        }
    }

    private void onSetPasswordResult(ApiResponse apiResponse) {
        // On success the user moves on to the guide screen. Otherwise the message from the
        // response is shown through showLoadingMessage.
        if (apiResponse.isSuccess()) {
            startActivity(ResetSuccessfulGuideActivity.createIntent(this, country, phone));
        } else {
            showLoadingMessage(apiResponse.getMessage(), false);
        }
    }

    @Override
    protected void onDestroy() {
        // Guards against destruction before initEvents has bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
