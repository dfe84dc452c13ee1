/*
 * Exercises the settings screens reached from the me tab: logout with confirmation, the version
 * check, the about page, the blacklist, feedback and its records, and the crash log viewer.
 * openSettings reuses MeJobsTest's helpers and asserts that the tap really reached
 * SettingActivity, so a wrong screen fails there and not in a later step. Screens without a
 * tappable entry in these tests are started by intent from the settings activity, and backend call
 * logs are sliced at a mark to see only the calls made by one action.
 */
package com.lorbevia.sugar.ui.me;

import static com.lorbevia.sugar.ui.me.MeJobsTest.dialog;
import static com.lorbevia.sugar.ui.me.MeJobsTest.newAccount;
import static com.lorbevia.sugar.ui.me.MeJobsTest.openMeTab;
import static com.lorbevia.sugar.ui.me.MeJobsTest.tap;
import static com.lorbevia.sugar.ui.me.MeJobsTest.tapRow;
import static com.lorbevia.sugar.ui.me.MeJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.storage.FilePaths;
import com.lorbevia.sugar.ui.login.activity.LoginActivity;
import com.lorbevia.sugar.ui.me.setting.activity.AboutActivity;
import com.lorbevia.sugar.ui.me.setting.activity.BlacklistActivity;
import com.lorbevia.sugar.ui.me.setting.activity.FeedbackActivity;
import com.lorbevia.sugar.ui.me.setting.activity.FeedbackRecordActivity;
import com.lorbevia.sugar.ui.me.setting.activity.SettingActivity;
import com.lorbevia.sugar.ui.me.setting.activity.ViewLogActivity;
import com.lorbevia.sugar.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class SettingJobsTest {

    static Activity openSettings(String token) {
        Activity settings = tap(openMeTab(token), R.id.setting_entry);
        // Failing here points at navigation instead of at whatever the caller checks next.
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    @Test
    public void logoutAfterConfirmOpensLoginAndForgetsTheUser() {
        Activity settings = openSettings(newAccount("Leo"));
        settings.findViewById(R.id.logout_btn).performClick();
        AppHost.settle(settings, 300);
        // The logout button only opens a confirm dialog tagged "confirmDialog"; nothing happens
        // until its tvOK is clicked.
        dialog(settings, "confirmDialog").getDialog().findViewById(R.id.tvOK).performClick();
        Activity top = AppHost.settle(settings, 1000);
        assertEquals(LoginActivity.class, top.getClass());
        // Besides showing the login screen, logout must clear the user held in UserManager.
        assertNull(UserManager.getInstance().getUser());
    }

    @Test
    public void versionCheckSaysTheAppIsCurrent() {
        Activity settings = openSettings(newAccount("Ivy"));
        settings.findViewById(R.id.refresh_btn).performClick();
        AppHost.settle(settings, 1000);
        // The check ends in a toast, so the latest toast's text is compared with the up-to-date
        // message.
        assertEquals(settings.getString(R.string.current_lastest_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutOpensTheUserAgreement() {
        Activity about = tap(openSettings(newAccount("Abe")), R.id.about_btn);
        assertEquals(AboutActivity.class, about.getClass());
        Activity page = tap(about, R.id.tv_user_agreement);
        assertEquals(WebViewActivity.class, page.getClass());
        // The full intent URI is passed as the failure message, so a miss shows which page was
        // opened.
        assertTrue(page.getIntent().toUri(0), page.getIntent().toUri(0).contains("agreement"));
    }

    @Test
    public void blacklistShowsBlockedUserAndUnblocks() {
        String token = newAccount("Bea");
        String pest = newAccount("Pest");
        long pestUid = AppHost.backend().uidOf(pest);
        // Blocking happens on the server before settings are opened, so the blacklist loads with
        // Pest already in it.
        AppHost.backend().call(token, "/relation/black", "{\"tid\":" + pestUid + ",\"onoff\":true}");
        Activity list = tap(openSettings(token), R.id.blacklist_btn);
        assertEquals(BlacklistActivity.class, list.getClass());
        assertTrue(texts(list).toString(), texts(list).contains("Pest"));
        // Row 0 is Pest, the only blocked user; its item_operation button unblocks.
        tapRow(list.findViewById(R.id.contact_rv), 0, R.id.item_operation);
        AppHost.settle(list, 1000);
        assertFalse(texts(list).contains("Pest"));
        // The server must now return exactly an empty list, not just a list without Pest.
        assertEquals("[]", AppHost.backend().call(token, "/relation/list/black", "{}"));
    }

    @Test
    public void feedbackIsSentAndListedInRecords() {
        Activity settings = openSettings(newAccount("Fay"));
        // Opened by intent from settings instead of by a tap.
        settings.startActivity(new Intent(settings, FeedbackActivity.class));
        Activity form = AppHost.settle(settings, 500);
        ((EditText) form.findViewById(R.id.et_content)).setText("Gifts do not load");
        form.findViewById(R.id.send_tv).performClick();
        AppHost.settle(form, 1000);
        // A finishing form is taken as a sent form, since the form closes itself after a send.
        assertTrue(form.isFinishing());
        settings.startActivity(FeedbackRecordActivity.newIntent(settings));
        Activity records = AppHost.settle(settings, 1000);
        assertTrue(texts(records).toString(), texts(records).contains("Gifts do not load"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        Activity settings = openSettings(newAccount("Gus"));
        settings.startActivity(new Intent(settings, FeedbackActivity.class));
        Activity form = AppHost.settle(settings, 500);
        // Counts backend calls made so far, so the slice below holds only the calls caused by the
        // send click.
        int mark = AppHost.backend().calls().size();
        form.findViewById(R.id.send_tv).performClick();
        AppHost.settle(form, 500);
        assertEquals(form.getString(R.string.feedback_empty_tips), ShadowToast.getTextOfLatestToast());
        // An empty send must show the warning and keep the form open, with no feedback call
        // reaching the server.
        assertFalse(form.isFinishing());
        assertFalse(AppHost.backend().calls().subList(mark, AppHost.backend().calls().size()).contains("/feedback"));
    }

    @Test
    public void viewLogListsTheCrashLogs() throws IOException {
        Activity settings = openSettings(newAccount("Dev"));
        // Writes one log file into the crash log directory before the viewer opens; the count of
        // one below requires this directory to hold no other files.
        File dir = new File(FilePaths.getCrashLogDir());
        dir.mkdirs();
        Files.write(new File(dir, "crash-1.log").toPath(), "boom".getBytes());
        settings.startActivity(new Intent(settings, ViewLogActivity.class));
        Activity logs = AppHost.settle(settings, 1000);
        ListView list = logs.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        // The list shows file names, not paths or contents.
        assertEquals("crash-1.log", list.getAdapter().getItem(0));
    }
}
