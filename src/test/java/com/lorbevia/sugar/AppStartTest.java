/*
 * Checks where the app lands after SplashActivity. With no saved session, or a saved token the
 * server rejects, it lands on the login screen; with a token the server accepts, it lands on the
 * main screen with its four tab buttons. Each test sets the saved session through AppHost before
 * launching, so the splash's choice depends only on that and on the backend's accounts.
 */
package com.lorbevia.sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorbevia.sugar.ui.MainActivity;
import com.lorbevia.sugar.ui.SplashActivity;
import com.lorbevia.sugar.ui.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class AppStartTest {

    @Test
    public void nobodyLoggedInOpensLogin() {
        // A null session means nobody is logged in, yet the splash still asks the backend for its
        // config.
        AppHost.savedSession(null);
        Activity top = AppHost.launch(SplashActivity.class, 1500);
        assertEquals(LoginActivity.class, top.getClass());
        assertTrue(AppHost.backend().calls().contains("/splash/get/conf"));
        // the start copies the assets' res folder (the host's pause picture) into the app's files
        assertTrue(new File(top.getFilesDir(), "res/anchor_leave.png").length() > 0);
    }

    @Test
    public void savedUserTheServerKnowsOpensMainWithFourTabs() {
        String token = AppHost.backend().createAccount("Mia", "5550101", "secret");
        AppHost.savedSession(token);
        Activity top = AppHost.launch(SplashActivity.class, 1500);
        assertEquals(MainActivity.class, top.getClass());
        for (int id : new int[]{R.id.home_lav, R.id.rank_lav, R.id.msg_lav, R.id.me_lav}) {
            assertTrue(top.findViewById(id).isShown());
        }
    }

    @Test
    public void tokenTheServerRejectsOpensLogin() {
        String token = AppHost.backend().createAccount("Noah", "5550102", "secret");
        AppHost.savedSession(token);
        // Revoked after saving, so the device still holds the token but the server no longer
        // accepts it.
        AppHost.backend().revoke(token);
        Activity top = AppHost.launch(SplashActivity.class, 1500);
        assertEquals(LoginActivity.class, top.getClass());
    }
}
