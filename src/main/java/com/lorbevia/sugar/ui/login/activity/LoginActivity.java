/*
 * Entry screen for signing in: a looping background video plays on a SurfaceView while the user
 * picks Facebook, Google or phone login, or opens the user agreement or privacy policy page.
 * Facebook and Google sign-in go through LoginViewModel, which also receives every activity result
 * and reports outcomes through LiveData to onLoginResult. That handler opens the main screen,
 * shows an error, or sends a new third-party user to FillProfileActivity. When started with a
 * LogoutInfo, the screen first shows its message and, for some logout types, clears login data.
 * The Facebook button's visibility follows AppConfs, read at startup and updated through EventBus.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ActionResult;
import com.lorbevia.sugar.data.model.AppConfs;
import com.lorbevia.sugar.data.model.LogoutInfo;
import com.lorbevia.sugar.data.model.manager.UrlManager;
import com.lorbevia.sugar.data.repository.AppConfsRepo;
import com.lorbevia.sugar.ui.MainActivity;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.webview.WebViewActivity;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.vm.LoginViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_facebook)
    AppCompatTextView mFacebookTv;
    @BindView(R.id.login_video_sv)
    SurfaceView mVideoSv;

    private Unbinder unbinder;
    private LogoutInfo logoutInfo;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder.Callback surfaceCallback;
    private LoginViewModel loginViewModel;

    @OnClick({R.id.tv_facebook, R.id.tv_google, R.id.tv_phone, R.id.tv_user_agreement,
            R.id.tv_privacy_policy})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_facebook: {
                // Only the Facebook path shows a loading view before signing in; onLoginResult
                // dismisses or replaces it.
                showDefaultLoading();
                loginViewModel.loginWithFacebook(this);
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.CHOOSE_LANDING_FACEBOOK);
                break;
            }
            case R.id.tv_google: {
                loginViewModel.loginWithGoogle(this);
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.CHOOSE_LANDING_GOOGLE);
                break;
            }
            case R.id.tv_phone: {
                startActivity(new Intent(this, PhonePwdLoginActivity.class));
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.CHOOSE_LANDING_PHONE);
                break;
            }
            case R.id.tv_user_agreement: {
                startActivity(WebViewActivity.createUrlIntent(this,
                        UrlManager.getInstance().getUserAgreementUrl()));
                break;
            }
            case R.id.tv_privacy_policy: {
                startActivity(WebViewActivity.createUrlIntent(this,
                        UrlManager.getInstance().getPrivacyPolicyUrl()));
                break;
            }
            default: {
                break;
            }
        }
    }

    public static Intent getStartIntent(Context context) {
        // Starts without logout info, so no logout dialog is shown.
        return getStartIntent(context, null);
    }

    public static Intent getStartIntent(Context context, LogoutInfo logoutInfo) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("logout_info", logoutInfo);
        // NEW_TASK together with CLEAR_TASK removes every other activity in the task, leaving this
        // screen as the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    private void showLogoutDialog() {
        if (logoutInfo == null) {
            return;
        }

        String logoutType = logoutInfo.getType();
        // For AUTH and KICK the login state is cleared before the message is shown; other types
        // only show the message.
        if (LogoutInfo.Type.AUTH.name().equals(logoutType)
                || LogoutInfo.Type.KICK.name().equals(logoutType)) {
            // 清除相关数据
            loginViewModel.logout();
        }

        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(logoutInfo.getContent());
        dialog.setCancelVisible(false);
        dialog.setConfirmListener(v -> dialog.dismissAllowingStateLoss());
        dialog.show(getSupportFragmentManager(), "confirmDialog");
    }

    private void pausePlayer() {
        // Null when MediaPlayer.create failed, so every player helper checks for it first.
        if (mediaPlayer == null) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void resumePlayer() {
        if (mediaPlayer == null) {
            return;
        }

        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    private void initPlayer() {
        // MediaPlayer.create returns null if the raw video cannot be prepared; then no surface
        // callback is added and the screen runs without video.
        mediaPlayer = MediaPlayer.create(this, R.raw.login_video);
        if (mediaPlayer == null) {
            return;
        }

        mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        mediaPlayer.setLooping(true);
        // Playback starts only once the surface exists, through surfaceCallback.
        mVideoSv.getHolder().addCallback(surfaceCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFacebookLogin(AppConfs confs){
        // Called with the repository's confs at startup and again on the main thread whenever an
        // AppConfs event is posted; a null value leaves the button as it is.
        if (confs == null){
            return;
        }
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        mFacebookTv.setVisibility(confs.showFacebookLogin() ? View.VISIBLE : View.INVISIBLE);
    }

    private void onLoginResult(ActionResult loginResult) {
        // Code 1 opens the main screen with the check-in data and closes this one; 3 and 4 turn
        // the loading view into the auth-failed or auth-cancelled message; 5 opens
        // FillProfileActivity for a new third-party account; 2 shows the message from getExtra;
        // any other code changes nothing.
        switch (loginResult.getCode()) {
            case 1: {
                dismissLoading();
                startActivity(MainActivity.newIntentWithFlags(this, loginResult.getCheckin(), true));
                finish();
                break;
            }
            case 3: {
                showLoadingMessageRes(R.string.auth_failed, false);
                break;
            }
            case 4: {
                showLoadingMessageRes(R.string.auth_cancel, false);
                break;
            }
            case 5: {
                dismissLoading();
                // The country is null, so FillProfileActivity falls back to
                // SelectCountryViewModel's current country; the password is empty.
                startActivity(FillProfileActivity.getStartIntent(this,
                        loginResult.getThirdPartRegisterInfo(), null, ""));
                break;
            }
            case 2: {
                showLoadingMessage(loginResult.getExtra(), false);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        FirebaseCrashlytics.getInstance().setUserId("");

        logoutInfo = getIntent().getParcelableExtra("logout_info");
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.getLoginResult().observe(this, this::onLoginResult);

        // initPlayer registers this callback only after the player was created, so mediaPlayer is
        // not null inside it.
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Keeps the screen on while the video surface exists and resumes playback on it;
                // surfaceDestroyed reverses both.
                holder.setKeepScreenOn(true);
                mediaPlayer.setDisplay(holder);
                resumePlayer();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                holder.setKeepScreenOn(false);
                pausePlayer();
            }
        };
    }

    @Override
    protected void initEvents() {
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The current confs are applied right after registering, so the button is correct even
        // before any event arrives.
        handleFacebookLogin(new AppConfsRepo().getConfs());
        initPlayer();
    }

    @Override
    protected void setStatusBarColor(int statusBarColor, boolean useDarkText) {
        // The requested colour is ignored: the status bar is made transparent over the video and
        // setLightStatusBar is called with true.
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setLightStatusBar(this, true);
    }

    @Override
    protected void loadData() {
        showLogoutDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every activity result is forwarded to loginViewModel before the base class handles it.
        loginViewModel.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removing the callback before the player is released means no later surface event can
        // reach the released player.
        mVideoSv.getHolder().removeCallback(surfaceCallback);
        releasePlayer();
        super.onDestroy();
        unbinder.unbind();
    }

}
