/*
 * Launch screen that decides where the app goes next. If it was launched with intent extras while
 * MainActivity is already running, it returns straight to MainActivity's chat entry. Otherwise it
 * starts app data setup, then either checks the stored login and opens MainActivity with the
 * returned Checkin, or opens LoginActivity. Every path that leaves the splash also finishes it, so
 * it is not left on the back stack.
 */
package com.lorbevia.sugar.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Checkin;
import com.lorbevia.sugar.data.model.manager.ActivityManager;
import com.lorbevia.sugar.data.model.manager.LiveForbidRecordManager;
import com.lorbevia.sugar.data.repository.AppConfsRepo;
import com.lorbevia.sugar.data.repository.I18nRepo;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.login.activity.LoginActivity;
import com.lorbevia.sugar.util.AssetUtils;
import com.lorbevia.sugar.vm.LoginViewModel;

/**
 * 欢迎页面
 */

public class SplashActivity extends BaseActivity {

    /**
     * Created in initViews. checkLoginAndNavigate uses it, so initViews must run before loadData.
     */
    private LoginViewModel loginViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void setStatusBarColor(int statusBarColor, boolean isStatusFont) {

    }

    @Override
    protected void loadData() {
        // A launch with no extras is treated as a normal start and always goes through full
        // initialization.
        if (getIntent().getExtras() == null) {
            initAppData();
            return;
        }
        //判断APP在前台的时候点击通知返回
        boolean isRunning = ActivityManager.getInstance().isRunning(SplashActivity.this, MainActivity.class.getName());
        // With extras present and MainActivity already running, the splash skips initialization
        // and login checks and opens MainActivity with "chat" instead.
        if (isRunning) {
            Intent intentMain = MainActivity.newNotifyIntent(this, "chat");
            startActivity(intentMain);
            SplashActivity.this.finish();
        } else {
            initAppData();
        }
    }

    /**
     * 初始化数据
     */
    private void initAppData() {
        // Config fetch, i18n resource check, removal of expired forbid records and the copy of
        // assets from "res" into the app files directory are all started before navigation, so
        // they begin even when the splash then finishes.
        new AppConfsRepo().fetch();
        I18nRepo.getInstance().checkResource();
        new LiveForbidRecordManager().deleteExpire();
        String path = getFilesDir().getPath();
        AssetUtils.copyAssets(this, "res", path);
        checkLoginAndNavigate();
    }

    /**
     * 校验登录并进入相应页面
     */
    private void checkLoginAndNavigate() {
        // A stored login is verified before entering the main screen; the navigation happens only
        // when checkLogin2's LiveData delivers a response to this activity.
        if (loginViewModel.isLoggedIn()) {
            loginViewModel.checkLogin2().observe(SplashActivity.this, response -> {
                navigateToMain(response);
            });
        } else {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            SplashActivity.this.finish();
        }
    }

    /**
     * 校验token成功进入首页
     *
     * @param response
     */
    private void navigateToMain(ApiResponse response) {
        // Every response is passed through without checking success, and its data is assumed to be
        // a Checkin for MainActivity.newIntent.
        Checkin checkin = (Checkin) response.getData();
        Intent intentHome = MainActivity.newIntent(this, checkin);
        startActivity(intentHome);
        SplashActivity.this.finish();
    }
}
