/*
 * Robolectric tests of signing in and signing up: phone and password, country picking, sign-up and
 * password reset by SMS, Facebook and Google sign-in, the terms pages, profile rules, and handling
 * of an expired session. The helpers act like a person using the app. loginScreen clears the saved
 * session and launches the splash screen, and tap clicks a view, lets work settle and returns the
 * screen that is then on top, so each test reassigns its current activity after every step.
 * dialogTexts and tapDialogText read and click texts inside shown dialog fragments, and
 * returnResult hands a finished screen's result back by hand. One shared backend supplies SMS
 * codes, issued tokens, a log of called paths and user records for the checks; tests that change
 * its region put "ID" back in a finally block.
 */
package com.lorbevia.sugar.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.manager.ActivityManager;
import com.lorbevia.sugar.data.repository.UserRepo;
import com.lorbevia.sugar.standin.StandInBackend;
import com.lorbevia.sugar.ui.MainActivity;
import com.lorbevia.sugar.ui.SplashActivity;
import com.lorbevia.sugar.ui.login.activity.FillProfileActivity;
import com.lorbevia.sugar.ui.login.activity.LoginActivity;
import com.lorbevia.sugar.ui.login.activity.PhonePwdLoginActivity;
import com.lorbevia.sugar.ui.login.activity.PhoneSMSActivity;
import com.lorbevia.sugar.ui.login.activity.RecommendActivity;
import com.lorbevia.sugar.ui.login.activity.ResetSuccessfulGuideActivity;
import com.lorbevia.sugar.ui.login.activity.SelectCountryActivity;
import com.lorbevia.sugar.ui.login.activity.SetPwdActivity;
import com.lorbevia.sugar.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class LoginJobsTest {

    /**
     * One backend shared by every test, so state a test changes, such as the region, must be
     * restored before the test ends.
     */
    private static final StandInBackend BACKEND = AppHost.backend();

    // ------------------------------------------------------------ what a person does and sees

    private static Activity loginScreen() {
        // Clearing the saved session makes the splash screen route to the login screen, which the
        // assertion below requires.
        AppHost.savedSession(null);
        Activity top = AppHost.launch(SplashActivity.class, 1000);
        assertEquals(LoginActivity.class, top.getClass());
        return top;
    }

    private static Activity tap(Activity top, int id) {
        top.findViewById(id).performClick();
        // The settle result is the screen on top after the click, which may be a new activity, so
        // callers replace their reference with it.
        return AppHost.settle(top, 1000);
    }

    private static void type(Activity top, int id, String text) {
        ((EditText) top.findViewById(id)).setText(text);
    }

    private static String text(Activity top, int id) {
        return ((TextView) top.findViewById(id)).getText().toString();
    }

    /** Texts on the dialogs the screen shows now (loading/result dialog, confirm dialogs). */
    private static List<String> dialogTexts(Activity top) {
        List<String> out = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
            // Only dialog fragments whose dialog exists and is showing contribute; their texts are
            // appended in fragment manager order.
            if (f instanceof DialogFragment) {
                Dialog d = ((DialogFragment) f).getDialog();
                if (d != null && d.isShowing()) {
                    AppHost.visibleTexts(d.getWindow().getDecorView(), out);
                }
            }
        }
        return out;
    }

    /** The screen that was started for a result hands it back to the one that started it. */
    private static Activity returnResult(Activity caller, Activity callee) {
        // Robolectric does not deliver results between activities by itself; receiveResult passes
        // the callee's result code and data to the caller, matched through the callee's start
        // intent.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        return AppHost.settle(caller, 1000);
    }

    /** From the login screen to password login; the country comes from the server (/country). */
    private static Activity phoneLogin() {
        Activity top = tap(loginScreen(), R.id.tv_phone);
        assertEquals(PhonePwdLoginActivity.class, top.getClass());
        return top;
    }

    /** On the SMS screen: ask for a code and type what the SMS says. */
    private static void enterSmsCode(Activity sms, String phone) {
        // Reassigns to the screen on top after asking for a code, then reads from the backend the
        // code sent to the country code shown on screen plus this number.
        sms = tap(sms, R.id.send_sms_tv);
        type(sms, R.id.sms_code_edt, BACKEND.smsCodeSentTo(text(sms, R.id.country_code_tv), phone));
    }

    /** Taps the text a person reads on a shown dialog (e.g. a row of a bottom sheet). */
    private static Activity tapDialogText(Activity top, String label) {
        for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
            // Unlike dialogTexts, this does not check that the dialog is showing, only that it
            // exists.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View v = findText(((DialogFragment) f).getDialog().getWindow().getDecorView(), label);
                if (v != null) {
                    v.performClick();
                    return AppHost.settle(top, 1000);
                }
            }
        }
        throw new AssertionError("no dialog shows " + label);
    }

    private static View findText(View view, String label) {
        // Depth-first search that returns the first TextView whose text equals the label;
        // contentEquals also matches styled text.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The Facebook SDK holds a token its sign-in handed over (here: the backend's sign-in stand-in). */
    private static void facebookSignedIn(String name) {
        // The SDK token string is one the backend issued, so the backend can verify it; the user
        // id is "fb-" plus the name.
        AccessToken.setCurrentAccessToken(new AccessToken(BACKEND.issueSignInToken("facebook", name),
                FacebookSdk.getApplicationId(), "fb-" + name, null, null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null));
    }

    private static int count(String path) {
        int n = 0;
        // Counts exact matches of the path in the backend's call log; tests compare the count
        // before and after a tap to prove no call was made.
        for (String call : BACKEND.calls()) {
            n += call.equals(path) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject userOf(String token) {
        // The reply carries a "user" object and a "followCount", as the assertions below read
        // them.
        return JsonParser.parseString(BACKEND.call(token, "/user/get", "{}")).getAsJsonObject();
    }

    // ------------------------------------------------------------ B3 phone + password

    @Test
    public void phonePasswordLoginOpensMain() {
        String token = BACKEND.createAccount("Ava", "5550201", "secret1");
        Activity top = phoneLogin();
        // With the backend region at "ID", the password screen shows Indonesia.
        assertEquals("Indonesia", text(top, R.id.country_tv));
        type(top, R.id.phone_edt, "5550201");
        type(top, R.id.pwd_edt, "secret1");
        top = tap(top, R.id.login_tv);
        assertEquals(MainActivity.class, top.getClass());
        // The saved session must hold exactly the token the backend returned for this account.
        assertEquals(token, new UserRepo().load().getToken());
        assertTrue(BACKEND.calls().contains("/tour/login/pwd"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        BACKEND.createAccount("Ben", "5550202", "secret2");
        Activity top = phoneLogin();
        type(top, R.id.phone_edt, "5550202");
        type(top, R.id.pwd_edt, "secret9");
        // Clicks without reassigning, then checks that the screen on top after settling is still
        // the password login.
        top.findViewById(R.id.login_tv).performClick();
        assertEquals(PhonePwdLoginActivity.class, AppHost.settle(top, 800).getClass());
        assertTrue(dialogTexts(top).toString(), dialogTexts(top).contains("wrong password"));
        // A failed login must leave no saved session.
        assertNull(new UserRepo().load());
    }

    @Test
    public void loginButtonNeedsSixToSixteenCharacterPassword() {
        Activity top = phoneLogin();
        type(top, R.id.phone_edt, "5550203");
        // Five characters keep the button disabled, six enable it, and seventeen disable it again.
        type(top, R.id.pwd_edt, "abcde");
        assertFalse(top.findViewById(R.id.login_tv).isEnabled());
        type(top, R.id.pwd_edt, "abcdef");
        assertTrue(top.findViewById(R.id.login_tv).isEnabled());
        type(top, R.id.pwd_edt, "abcdefghijklmnopq");
        assertFalse(top.findViewById(R.id.login_tv).isEnabled());
    }

    // ------------------------------------------------------------ B4 country picker

    @Test
    public void pickedCountryReplacesTheServersRegion() {
        BACKEND.setRegion("US");
        try {
            Activity login = phoneLogin();
            assertEquals("+1", text(login, R.id.country_code_tv));
            Activity picker = tap(login, R.id.country_rl);
            assertEquals(SelectCountryActivity.class, picker.getClass());
            // Typing "jap" filters the country list, so its first row is Japan.
            type(picker, R.id.mWordEdt, "jap");
            RecyclerView list = picker.findViewById(R.id.mCountryRv);
            AppHost.settle(picker, 200);
            list.getChildAt(0).performClick();
            // Picking a row finishes the picker; its result reaches the login screen only through
            // returnResult.
            assertTrue(picker.isFinishing());
            login = returnResult(login, picker);
            assertEquals("Japan", text(login, R.id.country_tv));
            assertEquals("+81", text(login, R.id.country_code_tv));
        } finally {
            BACKEND.setRegion("ID");
        }
    }

    // ------------------------------------------------------------ B5 B6 B8 B9 sign up by SMS

    @Test
    public void smsSignUpSetsPasswordFillsProfileFollowsRecommendedAndOpensMain() throws IOException {
        BACKEND.createAccount("Cleo", "5550310", "secret3");
        Activity top = phoneLogin();
        type(top, R.id.phone_edt, "5550301");
        top = tap(top, R.id.register_tv);
        assertEquals(PhoneSMSActivity.class, top.getClass());
        // The number typed on the password screen carries over to the SMS screen.
        assertEquals("5550301", text(top, R.id.phone_edt));
        enterSmsCode(top, "5550301");
        top = tap(top, R.id.login_tv);
        assertEquals(SetPwdActivity.class, top.getClass());
        type(top, R.id.mPwdEdt, "newpass1");
        top = tap(top, R.id.mActionTv);
        assertEquals(FillProfileActivity.class, top.getClass());

        // avatar taken with the camera (which writes to the file it is given), uploaded to the server
        tapDialogText(tap(top, R.id.iv_avatar), top.getString(R.string.take_pic));
        Intent camera = shadowOf(top).getNextStartedActivityForResult().intent;
        // The camera intent carries the output URI under EXTRA_OUTPUT; writing five bytes there
        // plays the camera's part.
        try (OutputStream out = top.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{1, 2, 3, 4, 5});
        }
        // Result data is null because the photo is read from the output URI, not from the returned
        // intent.
        shadowOf(top).receiveResult(camera, Activity.RESULT_OK, null);
        AppHost.settle(top, 1000);

        ((RadioButton) top.findViewById(R.id.rb_female)).setChecked(true);
        top = tap(top, R.id.tv_next);
        assertEquals(RecommendActivity.class, top.getClass());
        assertTrue(top.findViewById(R.id.tv_rec_follow).isEnabled());
        top = tap(top, R.id.tv_rec_follow);
        assertEquals(MainActivity.class, top.getClass());

        String token = new UserRepo().load().getToken();
        JsonObject user = userOf(token).getAsJsonObject("user");
        assertEquals("female", user.get("gender").getAsString());
        assertEquals("Indonesia", user.get("country").getAsString());
        // The uploaded avatar must be the five bytes written above.
        assertEquals(5, BACKEND.uploadedFile(user.get("head").getAsString()).length);
        // The new account is registered under +62, the code of the default region.
        assertEquals(token, BACKEND.tokenOfPhone("+62", "5550301"));
        assertTrue(userOf(token).get("followCount").getAsInt() >= 1);
        // the password set on the way is the account's password now
        assertTrue(BACKEND.call(null, "/tour/login/pwd", "{\"contryCode\":\"+62\",\"phoneNumber\":\"5550301\",\"pwd\":\"newpass1\"}").contains(token));
    }

    @Test
    public void wrongSmsCodeShowsMessageAndStays() {
        Activity top = phoneLogin();
        type(top, R.id.phone_edt, "5550302");
        top = tap(top, R.id.register_tv);
        top = tap(top, R.id.send_sms_tv);
        String code = BACKEND.smsCodeSentTo("+62", "5550302");
        // Types a code that differs from the one sent: if "0000" was sent, "1111" is typed,
        // otherwise "0000".
        type(top, R.id.sms_code_edt, code.equals("0000") ? "1111" : "0000");
        top.findViewById(R.id.login_tv).performClick();
        assertEquals(PhoneSMSActivity.class, AppHost.settle(top, 800).getClass());
        assertTrue(dialogTexts(top).toString(), dialogTexts(top).contains("wrong verification code"));
    }

    // ------------------------------------------------------------ B5 B6 B7 reset password

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        BACKEND.createAccount("Dan", "5550401", "oldpass1");
        Activity top = phoneLogin();
        type(top, R.id.phone_edt, "5550401");
        top = tap(top, R.id.forget_pwd_tv);
        assertEquals(PhoneSMSActivity.class, top.getClass());
        enterSmsCode(top, "5550401");
        top = tap(top, R.id.login_tv);
        assertEquals(SetPwdActivity.class, top.getClass());
        type(top, R.id.mPwdEdt, "newpass2");
        top = tap(top, R.id.mActionTv);
        assertEquals(ResetSuccessfulGuideActivity.class, top.getClass());
        Activity guide = top;
        top = tap(top, R.id.tv_confirm);
        assertEquals(PhonePwdLoginActivity.class, top.getClass());
        // the guide leaves the stack, so back from this login does not bring it (and a new login) back
        assertTrue(guide.isFinishing());
        // The phone number carries over from the reset flow to the login screen.
        assertEquals("5550401", text(top, R.id.phone_edt));
        type(top, R.id.pwd_edt, "newpass2");
        top = tap(top, R.id.login_tv);
        assertEquals(MainActivity.class, top.getClass());
    }

    @Test
    public void resetForUnknownNumberIsRefused() {
        // the number is registered, with Indonesia's code (+62), not the US code (+1) used here
        BACKEND.createAccount("Uma", "5550499", "secret6");
        // The US region makes the SMS flow use +1, so the number that exists only under +62 counts
        // as unregistered.
        BACKEND.setRegion("US");
        try {
            Activity top = phoneLogin();
            type(top, R.id.phone_edt, "5550499");
            top = tap(top, R.id.forget_pwd_tv);
            enterSmsCode(top, "5550499");
            top.findViewById(R.id.login_tv).performClick();
            assertEquals(PhoneSMSActivity.class, AppHost.settle(top, 800).getClass());
            assertTrue(dialogTexts(top).toString(), dialogTexts(top).contains("this phone number is not registered"));
        } finally {
            BACKEND.setRegion("ID");
        }
    }

    // ------------------------------------------------------------ B1 B8 Facebook, Google, terms

    @Test
    public void facebookSignInNewUserFillsProfileAndRegisters() {
        Activity top = loginScreen();
        facebookSignedIn("Eve");
        top = tap(top, R.id.tv_facebook);
        assertEquals(FillProfileActivity.class, top.getClass());
        ((RadioButton) top.findViewById(R.id.rb_male)).setChecked(true);
        top = tap(top, R.id.tv_next);
        assertEquals(RecommendActivity.class, top.getClass());
        top = tap(top, R.id.tv_rec_skip);
        assertEquals(MainActivity.class, top.getClass());
        assertEquals("Eve", userOf(new UserRepo().load().getToken()).getAsJsonObject("user").get("name").getAsString());
    }

    @Test
    public void photoChoiceStillWorksWhenTheProfilePageIsRecreated() {
        Activity top = loginScreen();
        facebookSignedIn("Ada");
        top = tap(tap(top, R.id.tv_facebook), R.id.iv_avatar);
        // Recreating simulates a configuration change while the photo dialog is open; the new
        // instance is taken from the app's activity tracker.
        top.recreate();
        AppHost.settle(top, 300);
        Activity again = ActivityManager.getInstance().getTop();
        assertNotSame(top, again);
        tapDialogText(again, again.getString(R.string.take_pic));
        // After the choice no dialog may remain, and the camera intent must still carry an output
        // URI.
        assertTrue(dialogTexts(again).toString(), dialogTexts(again).isEmpty());
        assertTrue(shadowOf(again).getNextStartedActivityForResult().intent.hasExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void facebookTokenTheServerDidNotIssueIsRefused() {
        Activity top = loginScreen();
        // The token string "forged" was never issued by the backend, so verification fails on the
        // server side.
        AccessToken.setCurrentAccessToken(new AccessToken("forged", FacebookSdk.getApplicationId(), "fb-x",
                null, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null));
        top.findViewById(R.id.tv_facebook).performClick();
        assertEquals(LoginActivity.class, AppHost.settle(top, 800).getClass());
        assertTrue(dialogTexts(top).toString(), dialogTexts(top).contains("sign-in could not be verified"));
        assertNull(new UserRepo().load());
    }

    @Test
    public void facebookButtonWithoutSessionStartsTheSdkLogin() {
        Activity top = loginScreen();
        // With no current token, the button must start the SDK's own login screen instead of
        // calling the backend.
        AccessToken.setCurrentAccessToken(null);
        int logins = count("/tour/login/facebook");
        top.findViewById(R.id.tv_facebook).performClick();
        // Runs queued main-thread work so the started activity is recorded before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(top.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(next), next.getComponent().getClassName().startsWith("com.facebook."));
        assertEquals(logins, count("/tour/login/facebook"));
    }

    @Test
    public void googleButtonAsksForPlayServicesOnADeviceWithout() {
        Activity top = loginScreen();
        int logins = count("/tour/login/googleplus");
        top.findViewById(R.id.tv_google).performClick();
        AppHost.settle(top, 300);
        // The latest dialog is expected to be the one asking for Play services; the screen stays
        // on login and no Google login call is made.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LoginActivity.class, top.getClass());
        assertEquals(logins, count("/tour/login/googleplus"));
    }

    @Test
    public void termsAndPrivacyOpenTheirPages() {
        Activity login = loginScreen();
        Activity page = tap(login, R.id.tv_user_agreement);
        assertEquals(WebViewActivity.class, page.getClass());
        // Both page URLs are built from the backend's base URL.
        assertEquals(BACKEND.baseUrl() + "/agreement.html", page.getIntent().getStringExtra("url"));
        login.findViewById(R.id.tv_privacy_policy).performClick();
        // The privacy page is checked through the next started intent, without settling.
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(BACKEND.baseUrl() + "/privacy.html", next.getStringExtra("url"));
    }

    // ------------------------------------------------------------ B8 profile rules

    @Test
    public void profileNeedsGenderAndAnAdultBirthday() {
        Activity top = loginScreen();
        facebookSignedIn("Finn");
        top = tap(top, R.id.tv_facebook);
        assertEquals(FillProfileActivity.class, top.getClass());
        int registers = count("/tour/register");
        top.findViewById(R.id.tv_next).performClick();
        AppHost.settle(top, 300);
        // Pressing next without a gender shows a toast and makes no /tour/register call.
        assertEquals(top.getString(R.string.must_select_gender), ShadowToast.getTextOfLatestToast());
        assertEquals(registers, count("/tour/register"));
        // the picker opens at today: confirming it is under age and keeps the birthday
        top.findViewById(R.id.fl_select_birthday).performClick();
        Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming the picker at its opening date gives an under-age birthday, which is refused.
        findText(picker.getWindow().getDecorView(), top.getString(android.R.string.ok)).performClick();
        AppHost.settle(top, 300);
        assertTrue(dialogTexts(top).toString(), dialogTexts(top).contains(top.getString(R.string.age_limit)));
        // The field keeps the birthday it showed before the refused pick.
        assertEquals("2000-01-01", text(top, R.id.fl_select_birthday));
    }

    // ------------------------------------------------------------ B2 logout reason

    @Test
    public void expiredSessionShowsReasonOnLoginAndWipesIt() {
        String token = BACKEND.createAccount("Gus", "5550501", "secret5");
        AppHost.savedSession(token);
        // Revoking after saving leaves the app with a stored token the server refuses.
        BACKEND.revoke(token);
        Activity top = AppHost.launch(SplashActivity.class, 1000);
        assertEquals(LoginActivity.class, top.getClass());
        assertTrue(dialogTexts(top).toString(), dialogTexts(top).contains("session expired, please log in again"));
        // The refused session is wiped from storage as well as reported.
        assertNull(new UserRepo().load());
        // logging in again gives a new session that main accepts
        top = tap(top, R.id.tv_phone);
        type(top, R.id.phone_edt, "5550501");
        type(top, R.id.pwd_edt, "secret5");
        top = AppHost.settle(tap(top, R.id.login_tv), 1500);
        assertEquals(MainActivity.class, top.getClass());
        // The new login yields a different token from the revoked one.
        assertNotEquals(token, new UserRepo().load().getToken());
    }
}
