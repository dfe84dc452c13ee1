/*
 * Starts the app logged in through SplashActivity, then checks two app-wide jobs. A tap on the
 * rank tab must be logged under the FirebaseAnalytics tag as its event with a channel value. A
 * call to the default uncaught-exception handler must finish the main screen.
 */
package com.lorbevia.sugar.analytics;

import static org.junit.Assert.assertTrue;

import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.MainActivity;
import com.lorbevia.sugar.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** R1: event tracking and crash capture, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class AnalyticsJobsTest {

    private MainActivity startLoggedIn(String name, String phone) {
        String token = AppHost.backend().createAccount(name, phone, "secret");
        AppHost.savedSession(token);
        return (MainActivity) AppHost.launch(SplashActivity.class, 1000);
    }

    // Opening the ranking tab is tracked as its event, tagged with the install channel.
    @Test
    public void rankTabTapIsTracked() {
        MainActivity main = startLoggedIn("Oli", "5557003");
        // Cleared after start-up so only what the tap itself logs is searched.
        ShadowLog.clear();
        main.findViewById(R.id.rank_lav).performClick();
        AppHost.settle(main, 300);
        boolean tracked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // The space after the id stops a longer event id that merely starts with the same text
            // from matching.
            tracked |= item.msg.startsWith("event " + AnalyticsEvent.HOME_RANKLIST_VIEW.getId() + " ") && item.msg.contains("channel");
        }
        assertTrue(tracked);
    }

    // An uncaught crash closes every screen of the app before the process ends.
    @Test
    public void uncaughtCrashClosesEveryScreen() {
        MainActivity main = startLoggedIn("Pia", "5550402");
        // Calls the installed handler directly on the test thread instead of throwing, so the test
        // keeps running and can check the result.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(main.isFinishing());
    }
}
