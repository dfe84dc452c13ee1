/*
 * Drives sign-in, registration and sign-out against LoginService, Facebook and Google, and reports
 * login outcomes through one MutableLiveData of ActionResult. The provider flows are asynchronous:
 * loginWithFacebook or loginWithGoogle stores the activity in a weak reference and starts the
 * provider UI. The activity must then forward its onActivityResult here, after which the provider
 * token reaches the backend through loginFacebook or loginGoogle. Password, SMS, registration and
 * provider logins all observe their response with loginObserver, so handleLoginResult saves
 * credentials on success and posts the outcome. logout tears down the SDK sessions and the local
 * stores.
 */
package com.lorbevia.sugar.vm;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ActionResult;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.im.IMClient;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.CheckRegisterParam;
import com.lorbevia.sugar.data.http.param.FacebookLoginParam;
import com.lorbevia.sugar.data.http.param.GoogleLoginParam;
import com.lorbevia.sugar.data.http.param.PwdLoginParam;
import com.lorbevia.sugar.data.http.param.RegisterParam;
import com.lorbevia.sugar.data.http.param.SMSLoginParam;
import com.lorbevia.sugar.data.http.param.SMSParam;
import com.lorbevia.sugar.data.http.param.SetPwdParam;
import com.lorbevia.sugar.data.http.service.LoginService;
import com.lorbevia.sugar.data.model.Checkin;
import com.lorbevia.sugar.data.model.Country;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.IMSettings;
import com.lorbevia.sugar.data.model.LoginData;
import com.lorbevia.sugar.data.model.RegisterToken;
import com.lorbevia.sugar.data.model.SMSCode;
import com.lorbevia.sugar.data.model.ThirdPartRegisterInfo;
import com.lorbevia.sugar.data.model.UserFull;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.data.repository.IMSettingsRepo;
import com.lorbevia.sugar.data.repository.UserRepo;
import com.lorbevia.sugar.service.firebase.TopicSubscriber;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.util.PermissionHelper;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class LoginViewModel extends ViewModel {

    /**
     * getLoginResult and getLoginState both return this one object, so observers of either see the
     * same stream of outcomes.
     */
    private MutableLiveData<ActionResult> loginResult = new MutableLiveData<>();
    /**
     * Receives the Facebook activity results that onActivityResult forwards, and dispatches them
     * to the callback registered in the initializer below.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();

    {
        // Runs in an instance initializer, so each new LoginViewModel attaches its own callback to
        // the shared LoginManager as soon as it is built. On success the Facebook token goes to
        // the backend; on cancel or error the callback posts ActionResult codes 4 or 3 with no
        // network call.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String token = loginResult.getAccessToken().getToken();
                loginFacebook(token);
            }

            @Override
            public void onCancel() {
                LoginViewModel.this.loginResult.postValue(new ActionResult(4));
            }

            @Override
            public void onError(FacebookException exception) {
                LoginViewModel.this.loginResult.postValue(new ActionResult(3));
            }
        });
    }

    /**
     * Held weakly so that the ViewModel, which can outlive an activity, does not keep it alive.
     * loginWithFacebook and loginWithGoogle set it before the provider UI opens.
     */
    private WeakReference<BaseActivity> activityRef;

    private void loginFacebook(String accessToken) {
        FacebookLoginParam loginFacebookJSON = new FacebookLoginParam(accessToken);
        BaseParam<FacebookLoginParam> param = new BaseParam<>(loginFacebookJSON);
        // If the activity has been collected, or no provider flow has set the reference, the
        // request is skipped and no ActionResult is posted.
        if (activityRef != null && activityRef.get() != null) {
            ApiClient.create2(LoginService.class).facebookLogin(param).observe(activityRef.get(), loginObserver());
        }
    }

    /**
     * Returns a new observer on each call. Every login route passes its response to
     * handleLoginResult, so success, need-registration and failure are handled the same way
     * whatever the login method.
     */
    private Observer<ApiResponse<LoginData>> loginObserver() {
        return (ApiResponse<LoginData> response) -> {
            handleLoginResult(response);
        };
    }

    private void loginGoogle(String idToken) {
        if (activityRef != null && activityRef.get() != null) {
            GoogleLoginParam googleLoginParam = new GoogleLoginParam(idToken);
            BaseParam<GoogleLoginParam> param = new BaseParam<>(googleLoginParam);
            ApiClient.create2(LoginService.class).googleLogin(param).observe(activityRef.get(), loginObserver());
        }
    }

    /**
     * Uses the application context because logout has no activity. The options match those in
     * loginWithGoogle, so the same client is signed out.
     */
    private void signOutGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(SugarApplication.getInstance().getString(R.string.default_web_client_id))
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(SugarApplication.getInstance(), gso);
        mGoogleSignInClient.signOut();
    }

    /**
     * getResult(ApiException.class) rethrows the ApiException the sign-in task failed with. That
     * case posts code 3, the same code a Facebook error posts.
     */
    private void handleGoogleSignIn(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount sa = task.getResult(ApiException.class);
            loginGoogle(sa.getIdToken());
        } catch (ApiException e) {
            loginResult.postValue(new ActionResult(3));
        }
    }

    private void handleLoginResult(ApiResponse response) {
        String message = response.getMessage();
        switch (response.getCode()) {
            // Credentials are saved before the success result is posted, so observers reacting to
            // code 1 find the token and user already stored.
            case S_OK:
                saveLoginData(response);
                LoginData loginData = (LoginData) response.getData();
                loginResult.postValue(new ActionResult(1, loginData.getCheckin()));
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LOGIN_SUCCESS);
                break;
            // Copies the register token, user name and avatar from the response into
            // ThirdPartRegisterInfo, then posts it with code 5 together with the server message.
            case F_NEED_REG:
                LoginData loginData2 = (LoginData) response.getData();
                ThirdPartRegisterInfo signup = new ThirdPartRegisterInfo();
                signup.setRegisterToken(loginData2.getRegisterToken());
                signup.setUsername(loginData2.getUserName());
                signup.setAvatar(loginData2.getAvatar());
                loginResult.postValue(new ActionResult(5, signup, message));
                break;
            // Any other code posts 2 with the server message and logs the login-failed event.
            default:
                loginResult.postValue(new ActionResult(2, message));
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LOGIN_FAILED);
                break;
        }
    }

    /**
     * When there is no data, nothing is written. Otherwise the token and full user go to UserRepo
     * and the IM settings go to IMSettingsRepo, each through a fresh repo instance.
     */
    private void saveLoginData(ApiResponse<LoginData> response) {
        LoginData loginData = response.getData();
        if (loginData == null) {
            return;
        }
        String token = loginData.getToken();
        UserFull userFull = loginData.getFullUser();
        IMSettings imSettings = loginData.getIMSettings();
        UserRepo userRepo = new UserRepo();
        userRepo.save(token, userFull);
        IMSettingsRepo imSettingsRepo = new IMSettingsRepo();
        imSettingsRepo.save(imSettings);
    }

    public LiveData<ApiResponse<Checkin>> checkLogin2() {
        return ApiClient.create2(LoginService.class).checkLogin(new BaseParam<>());
    }

    public LiveData<ApiResponse<RegisterToken>> checkRegister2(String account, String authCode) {
        CheckRegisterParam param = new CheckRegisterParam(account, authCode);
        return ApiClient.create2(LoginService.class).checkRegister(new BaseParam<>(param));
    }

    public void loginWithFacebook(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
        // An active cached Facebook token skips the dialog and goes straight to the backend.
        // Otherwise LoginManager opens its login with email, public-profile and friends
        // permissions, and the result returns through onActivityResult.
        if (AccessToken.isCurrentAccessTokenActive()) {
            loginFacebook(AccessToken.getCurrentAccessToken().getToken());
        } else {
            LoginManager.getInstance().logIn(activity, Arrays.asList("email", "public_profile", "user_friends"));
        }
    }

    public MutableLiveData<ActionResult> getLoginResult() {
        return loginResult;
    }

    public MutableLiveData<ActionResult> getLoginState() {
        return loginResult;
    }

    /**
     * Login status is true when UserRepo.load() returns non-null. This is the same repo type that
     * saveLoginData writes and logout clears with deleteAll.
     */
    public boolean isLoggedIn() {
        return new UserRepo().load() != null;
    }

    public void loginWithGoogle(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
        // A failed permission check returns before the loading indicator and sign-in screen are
        // shown, but activityRef has already been replaced.
        if (!PermissionHelper.check(activity, true)) {
            return;
        }
        activity.showDefaultLoading();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id))
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // 100 is the request code of the Google sign-in screen, handled in onActivityResult
        activity.startActivityForResult(signInIntent, 100);
    }

    /**
     * Clears session state in this order: the AppsFlyer user id, the push topic subscription, the
     * static register token, the IM client, the Google and Facebook sessions, the in-memory user,
     * and finally the stored user and IM settings.
     */
    public void logout() {
        AppsFlyerLib.getInstance().setCustomerUserId("");
        TopicSubscriber.unsubscribeUser();
        RegisterToken.sToken = "";
        IMClient.release();
        signOutGoogle();
        LoginManager.getInstance().logOut();
        UserManager.getInstance().reset();
        new UserRepo().deleteAll();
        new IMSettingsRepo().deleteAll();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored. If the hosting activity does not
        // forward its results here, neither provider flow ever reaches the backend.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 100) {
            handleGoogleSignIn(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    /**
     * Unlike setPassword or sendSms, the login methods return nothing. The outcome arrives on
     * getLoginResult, and the observer stays attached for as long as owner lives.
     */
    public void loginWithPassword(LifecycleOwner owner, String account, String password, String registerToken) {
        PwdLoginParam param = new PwdLoginParam(account, password, registerToken);
        BaseParam<PwdLoginParam> baseParam = new BaseParam<>(param);
        ApiClient.create2(LoginService.class).pwdLogin(baseParam).observe(owner, loginObserver());
    }

    public void register2(LifecycleOwner owner,
                          String username,
                          Gender gender,
                          long birth,
                          Country country,
                          String pwd) {
        // Reads the register token from the static RegisterToken.sToken at call time instead of
        // taking it as a parameter, and logout resets that value to empty. country must not be
        // null, because its code and full name are read here.
        RegisterParam param = new RegisterParam(username, gender, birth, country.getCode(), country.getFullName(), pwd, RegisterToken.sToken);
        BaseParam<RegisterParam> baseParam = new BaseParam<>(param);
        ApiClient.create2(LoginService.class).register(baseParam).observe(owner, loginObserver());
    }

    public LiveData<ApiResponse> setPassword(String phone, String authcode, String password, String repeatPwd) {
        SetPwdParam param = new SetPwdParam(phone, authcode, password, repeatPwd);
        BaseParam<SetPwdParam> baseParam = new BaseParam<>(param);
        return ApiClient.create2(LoginService.class).setPwd(baseParam);
    }

    public LiveData<ApiResponse<SMSCode>> sendSms(String mobile, String cc) {
        SMSParam param = new SMSParam(mobile, cc);
        BaseParam<SMSParam> baseParam = new BaseParam<>(param);
        return ApiClient.create2(LoginService.class).sms(baseParam);
    }

    /**
     * An alias of sendSms. In the same way, loginBySms simply forwards to loginWithSms.
     */
    public LiveData<ApiResponse<SMSCode>> sendSmsCode(String mobile, String cc) {
        return sendSms(mobile, cc);
    }

    public void loginBySms(LifecycleOwner owner, String mobile, String authcode, String cc) {
        loginWithSms(owner, mobile, authcode, cc);
    }

    public void loginWithSms(LifecycleOwner owner, String mobile, String authcode, String cc) {
        SMSLoginParam param = new SMSLoginParam(mobile, authcode, cc);
        BaseParam<SMSLoginParam> baseParam = new BaseParam<>(param);
        ApiClient.create2(LoginService.class).smsLogin(baseParam).observe(owner, loginObserver());
    }
}
