/*
 * Shown after a password reset. Back, confirm and the system back button all open
 * PhonePwdLoginActivity with the country and phone this screen received, then finish this screen
 * so the reset flow is not returned to. Nothing is loaded and no other state is kept.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Country;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.ui.base.BaseActivity;

public class ResetSuccessfulGuideActivity extends BaseActivity {

  @BindView(R.id.view_state_bar) View viewStateBar;

  private Unbinder unbinder;
  private Country country;
  /**
   * Read from the intent only to pass back to the login screen; a missing extra stays null.
   */
  private String phone;

  public static Intent createIntent(Context context, Country country, String phone) {
    Intent intent = new Intent(context, ResetSuccessfulGuideActivity.class);
    intent.putExtra("country", country);
    intent.putExtra("phone", phone);
    return intent;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_guide_reset_successful;
  }

  @Override
  protected void initViews(@Nullable Bundle savedInstanceState) {
    Intent intent = getIntent();
    country = intent.getParcelableExtra("country");
    phone = intent.getStringExtra("phone");
  }

  @Override
  protected void initEvents() {
    unbinder = ButterKnife.bind(this);
    StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
  }

  @Override
  protected void loadData() {
  }

  @Override
  public void onBackPressed() {
    // Back opens login rather than returning to the reset flow; this activity finishes on the way.
    navigateToLogin();
  }

  @Override
  protected void onDestroy() {
    // unbinder is set only in initEvents, so the check covers a destroy that happens before
    // binding.
    if (unbinder != null) {
      unbinder.unbind();
    }
    super.onDestroy();
  }

  @OnClick({R.id.view_back, R.id.tv_confirm})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Both ids fall through to the same navigation as the system back button.
      case R.id.view_back:
      case R.id.tv_confirm:
        navigateToLogin();
        break;
    }
  }

  // <--------------------------- Function ---------------------------->

  private void navigateToLogin() {
    startActivity(PhonePwdLoginActivity.createIntent(this, country, phone));
    finish();
  }
}
