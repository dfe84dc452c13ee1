/*
 * Drives the main shell from a cold start. Every test saves a new backend account's token and
 * launches SplashActivity. It then feeds the app input the way its sources would: tab taps,
 * EventBus posts shaped as the IM library posts them, a direct call to the Firebase messaging
 * service, or builds published on the backend. Results are read from the fragment manager, from
 * dialogs found by tag, from intents Robolectric records, from files under the app's files dir and
 * from the backend's call log. Tests that change the published build reset it in finally blocks.
 */
package com.lorbevia.sugar.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.protobuf.Any;
import com.google.protobuf.Message;
import com.lorbevia.im.api.event.OperationEvent;
import com.lorbevia.im.api.event.connection.ConnectEvent;
import com.lorbevia.im.transport.InstantMessageEvent;
import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.im.payload.Chat;
import com.lorbevia.sugar.data.im.payload.Wrapper;
import com.lorbevia.sugar.data.model.LogoutInfo;
import com.lorbevia.sugar.event.FlagWrapper;
import com.lorbevia.sugar.messaging.topic.chat.RecvTopic;
import com.lorbevia.sugar.service.firebase.AppFirebaseMessagingService;
import com.lorbevia.sugar.ui.home.dialog.LevelUpgradeDialog;
import com.lorbevia.sugar.ui.live.activity.LivePushActivity;
import com.lorbevia.sugar.ui.login.activity.LoginActivity;
import com.lorbevia.sugar.ui.msg.MsgFragment;
import com.lorbevia.sugar.ui.rank.fragment.RankFragment;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs of the main shell (A3-A7) and push notifications (O1, O3), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class MainJobsTest {

    /**
     * Set by startLoggedIn and read later by receiveChat and by tests that call the backend as
     * this user, so startLoggedIn must run first.
     */
    private String token;

    private MainActivity startLoggedIn(String name, String phone) {
        token = AppHost.backend().createAccount(name, phone, "secret");
        AppHost.savedSession(token);
        return (MainActivity) AppHost.launch(SplashActivity.class, 1000);
    }

    /**
     * Returns the first added, visible fragment that is not a dialog, in the order the manager
     * lists them, or null when none qualifies. Dialogs are skipped so an open dialog is not
     * mistaken for the tab.
     */
    private static Fragment shownTab(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && !(f instanceof DialogFragment)) {
                return f;
            }
        }
        return null;
    }

    /**
     * findFragmentByTag gives null when no fragment has the tag, so callers can assert absence; a
     * tagged fragment that is not a DialogFragment would throw on the cast.
     */
    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void grant(String... permissions) {
        // Grants at the application level, so the app's permission checks pass without a prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A chat message from another user, as the IM library posts it when it arrives. */
    private void receiveChat(MainActivity main, Wrapper.ChatPayloadWrapper.PayloadType type, Message payload) {
        // The sender uid is always the user's own uid plus 7, so the message comes from someone
        // else; the topic is the receive topic from that sender to the user.
        long me = AppHost.backend().uidOf(token);
        byte[] wire = Wrapper.ChatPayloadWrapper.newBuilder()
                .setMsgId(String.valueOf(System.nanoTime() % 1000000))
                .setUser(Chat.ChatUser.newBuilder().setUid(me + 7).setName("Zoe"))
                .setTime(System.currentTimeMillis())
                .setPayloadType(type)
                .setPayload(Any.pack(payload))
                .build().toByteArray();
        EventBus.getDefault().post(new InstantMessageEvent(new RecvTopic(me + 7, me).getName(), wire));
        // Gives the app a second of running so the message is stored and the screen updated before
        // the caller checks.
        AppHost.settle(main, 1000);
    }

    // A3: the tab bar switches the shown page.
    @Test
    public void tappingRankThenMessagesShowsThoseTabs() {
        MainActivity main = startLoggedIn("Ava", "5557011");
        main.findViewById(R.id.rank_lav).performClick();
        AppHost.settle(main, 300);
        assertTrue(shownTab(main) instanceof RankFragment);
        main.findViewById(R.id.msg_lav).performClick();
        AppHost.settle(main, 300);
        assertTrue(shownTab(main) instanceof MsgFragment);
    }

    // A3 badge + A6: a chat message from another user is stored and lights the unread badge.
    @Test
    public void incomingChatTextLightsTheUnreadBadge() {
        MainActivity main = startLoggedIn("Ben", "5557012");
        // The badge starts hidden for a new account, so the later check shows that this message
        // lit it.
        assertFalse(main.findViewById(R.id.unread_count_iv).isShown());
        receiveChat(main, Wrapper.ChatPayloadWrapper.PayloadType.USER_TEXT, Chat.ChatText.newBuilder().setText("hi there").build());
        assertTrue(main.findViewById(R.id.unread_count_iv).isShown());
    }

    // A6: a level-up message shows the celebration (for level 12) on the screen on top.
    @Test
    public void levelUpMessageShowsTheLevelUpDialog() {
        MainActivity main = startLoggedIn("Cai", "5557013");
        List<Fragment> shown = new ArrayList<>();
        long[] startedEnded = new long[2];
        // The false flag limits the callbacks to this manager's own fragments, not to child
        // fragments of the tabs.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                shown.add(f);
                // Start and destroy times come from the uptime clock, which Robolectric advances
                // when the looper is idled for a duration.
                startedEnded[0] = SystemClock.uptimeMillis();
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                startedEnded[1] = SystemClock.uptimeMillis();
            }
        }, false);
        receiveChat(main, Wrapper.ChatPayloadWrapper.PayloadType.USER_LEVEL_UP, Chat.ChatUserLevelUp.newBuilder().setLevel(12).build());
        // Exactly one fragment started after the message, so only the dialog appeared and no tab
        // restarted.
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof LevelUpgradeDialog);
        assertEquals(12, shown.get(0).getArguments().getInt("level"));
        // it stays while its movie (3 s on the app's clock) plays, then closes itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(shown.get(0).isAdded());
        // With 4 s idled, a destroy at least 3000 ms after the start shows the dialog stayed for
        // its whole movie and did not close early.
        assertTrue(startedEnded[1] - startedEnded[0] >= 3000);
    }

    // A6: the broker refusing the credentials ends the session with a "logged on elsewhere" reason.
    @Test
    public void brokerAuthFailureLogsOutWithKickReason() {
        MainActivity main = startLoggedIn("Dan", "5550204");
        // A failed connect whose cause carries Paho's authentication-failure reason code, posted
        // the way the IM library reports it.
        ConnectEvent event = new ConnectEvent(OperationEvent.OperationResult.FAIL);
        event.setException(new MqttException(MqttException.REASON_CODE_FAILED_AUTHENTICATION));
        EventBus.getDefault().post(event);
        Activity top = AppHost.settle(main, 1000);
        assertEquals(LoginActivity.class, top.getClass());
        // The reason travels as a parcelable extra on the intent that opened the login screen.
        LogoutInfo info = top.getIntent().getParcelableExtra("logout_info");
        assertEquals(LogoutInfo.Type.KICK.name(), info.getType());
        assertTrue(main.isFinishing());
    }

    // A4: the centre button, with the permissions granted, prepares a broadcast on the server and
    // opens the host screen.
    @Test
    public void goLiveButtonAsksTheServerToPrepare() {
        MainActivity main = startLoggedIn("Eve", "5550205");
        // All four permissions are granted before the tap, so the button goes straight to
        // preparing without asking for them.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.more_iv).performClick();
        Activity top = AppHost.settle(main, 1000);
        assertTrue(AppHost.backend().calls().contains("/live/prepare"));
        assertEquals(LivePushActivity.class, top.getClass());
    }

    // A5 as shipped (store channel "sggp"): a forced update can't be cancelled; updating opens
    // this app's store page.
    @Test
    public void forcedUpdateSendsToTheStorePage() {
        // The arguments as this test uses them: a version code the app treats as newer, the APK
        // bytes, whether the update is forced, and the dialog's text.
        AppHost.backend().publishBuild(999, "PK-apk".getBytes(), true, "Please update to keep watching");
        try {
            MainActivity main = startLoggedIn("Fay", "5550206");
            DialogFragment version = dialog(main, "versionDialog");
            assertNotNull(version);
            View root = version.getDialog().getWindow().getDecorView();
            assertEquals("Please update to keep watching", ((TextView) root.findViewById(R.id.update_info_tv)).getText().toString());
            // The update is forced, so the cancel button is hidden.
            assertFalse(root.findViewById(R.id.cancel_tv).isShown());
            grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            root.findViewById(R.id.update_tv).performClick();
            // The update tap starts an activity at once; Robolectric records it instead of opening
            // it, so its intent can be inspected.
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        } finally {
            // Reset in finally so the newer build does not stay published when an assertion fails;
            // version 0 with no bytes leaves nothing newer for later tests.
            AppHost.backend().publishBuild(0, null, false, null);
        }
    }

    // A5 in a build for another channel: an optional update downloads the APK the server
    // published; the progress dialog closes when it is done.
    @Test
    public void optionalUpdateDownloadsTheApkOnOtherChannels() throws Exception {
        byte[] apk = "PK-fake-apk-bytes-0123456789".getBytes();
        AppHost.backend().publishBuild(1000, apk, false, "New gifts");
        // The channel meta-data is changed before the app starts, because only with a channel
        // other than the store one does the update download the APK itself.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("MAIN_CHANNEL", "gp");
        try {
            MainActivity main = startLoggedIn("Gil", "5550211");
            DialogFragment version = dialog(main, "versionDialog");
            View root = version.getDialog().getWindow().getDecorView();
            assertTrue(root.findViewById(R.id.cancel_tv).isShown());
            grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Makes the app's canRequestPackageInstalls check return true before the download is
            // started.
            shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
            root.findViewById(R.id.update_tv).performClick();
            AppHost.settle(main, 1500);

            // The download path carries the published version code, 1000.
            assertTrue(AppHost.backend().calls().contains("/apk/sugar-1000.apk"));
            // Exactly one .apk must be in the app's apk folder, byte for byte what publishBuild
            // was given.
            File[] files = new File(main.getFilesDir(), "apk").listFiles((d, n) -> n.endsWith(".apk"));
            assertEquals(1, files.length);
            assertArrayEquals(apk, Files.readAllBytes(files[0].toPath()));
            DialogFragment progress = dialog(main, "apkDownloadDialog");
            // The progress dialog counts as closed whether it was removed from the manager or is
            // no longer added.
            assertTrue(progress == null || !progress.isAdded());
        } finally {
            AppHost.backend().publishBuild(0, null, false, null);
        }
    }

    // A5: nothing newer on the server: no version dialog.
    // Q1: ten seconds after the start, main downloads the gift animation files the server lists
    @Test
    public void giftAnimationFilesDownloadAfterStart() {
        MainActivity main = startLoggedIn("Rhea", "5550231");
        // Advances the main looper's clock by 11 s, past the 10 s delay, then settles so the
        // downloads it starts can finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        AppHost.settle(main, 1500);
        // Asks the backend for the same list as this user, to know which files must exist.
        com.google.gson.JsonArray urls = com.google.gson.JsonParser.parseString(AppHost.backend().call(token, "/res/webp", null)).getAsJsonArray();
        assertEquals(4, urls.size());
        for (com.google.gson.JsonElement url : urls) {
            // Each url maps to its file in the resource folder by the download library's path
            // rule, and that file must exist and be non-empty.
            File file = new File(com.en.download.util.DownloadPaths.INSTANCE.getFilePath(url.getAsString(), com.lorbevia.sugar.storage.FilePaths.getResourceDir(), false));
            assertTrue(file.getPath(), file.length() > 0);
        }
    }

    @Test
    public void noNewerBuildShowsNoVersionDialog() {
        MainActivity main = startLoggedIn("Gus", "5550207");
        // The version check did run; with no newer build published, no dialog is tagged
        // versionDialog.
        assertTrue(AppHost.backend().calls().contains("/version"));
        assertNull(dialog(main, "versionDialog"));
    }

    // A7: notifications switched off: the reminder comes up; confirming opens the app's settings.
    @Test
    public void notificationReminderOpensNotificationSettings() {
        MainActivity main = startLoggedIn("Hal", "5550208");
        // Notifications are turned off after start-up and before the FlagWrapper post, so the
        // reminder that follows sees them off.
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        EventBus.getDefault().post(new FlagWrapper(true));
        AppHost.settle(main, 500);
        DialogFragment remind = dialog(main, "confirmDialog");
        assertNotNull(remind);
        View root = remind.getDialog().getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(root, texts);
        // On failure, the message lists the texts found in the dialog's views.
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.open_notification_promote)));
        root.findViewById(R.id.tvOK).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertNotNull(settings);
        // Checks only that the action contains NOTIFICATION, not one exact settings action.
        assertTrue(settings.getAction(), settings.getAction().contains("NOTIFICATION"));
    }

    // O3: notifications switched off while away: back in the app, the messages tab shows the banner.
    @Test
    public void notificationsOffShowBannerOnReturn() {
        MainActivity main = startLoggedIn("Jan", "5550210");
        main.findViewById(R.id.msg_lav).performClick();
        AppHost.settle(main, 300);
        // The banner starts hidden while notifications are on.
        assertFalse(main.findViewById(R.id.msg_open_notification_tv).isShown());
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Instrumentation runs the real pause and resume callbacks, as leaving the app and
        // returning to it would.
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(main);
        system.callActivityOnResume(main);
        AppHost.settle(main, 300);
        assertTrue(main.findViewById(R.id.msg_open_notification_tv).isShown());
    }

    // O1: a pushed message while the app runs; its tap opens the launcher with the message's data
    // and lands on the messages tab.
    @Test
    public void pushTapWhileRunningOpensTheMessagesTab() {
        MainActivity main = startLoggedIn("Ivy", "5550209");
        Bundle data = new Bundle();
        // The from field carries this user's uid after /topics/unicast-, and type marks the push
        // as chat.
        data.putString("from", "/topics/unicast-" + AppHost.backend().uidOf(token));
        data.putString("type", "chat");
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
        // Delivered to the service while main is running, before any tap.
        service.onMessageReceived(new RemoteMessage(data));

        // A tap reopens the launcher, SplashActivity, with the push data as its extras.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtras(data);
        Activity top = AppHost.settle(Robolectric.buildActivity(SplashActivity.class, tap).setup().get(), 1000);
        assertEquals(MainActivity.class, top.getClass());
        assertTrue(shownTab((FragmentActivity) top) instanceof MsgFragment);
        // The main screen that was already open stays open; the tap does not close it.
        assertFalse(main.isFinishing());
    }
}
