/*
 * Drives the viewer side of live rooms under Robolectric. Hosts open rooms straight through
 * AppHost.backend() endpoints, then a viewer account starts the app and opens the room through
 * LivePlayActivity or the home list. hostGoesLive records each room in LIVE, and endLives ends
 * them after every test so later tests' live lists don't see them. viewerOpensRoom sets subs,
 * which tests poll until the app has subscribed before the backend sends room events. find walks
 * the whole fragment tree, view reaches into dialog fragments, and shows and swipe move the clock
 * and the finger the way the screens need.
 */
package com.lorbevia.sugar.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Any;
import com.lorbevia.im.transport.InstantMessageEvent;
import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.im.payload.Chat;
import com.lorbevia.sugar.data.im.payload.Live;
import com.lorbevia.sugar.data.im.payload.Wrapper;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.messaging.topic.live.BroadcastTopic;
import com.lorbevia.sugar.im.ChatPeer;
import com.lorbevia.sugar.standin.StandInBackend;
import com.lorbevia.sugar.ui.MainActivity;
import com.lorbevia.sugar.ui.SplashActivity;
import com.lorbevia.sugar.ui.home.HomeJobsTest;
import com.lorbevia.sugar.ui.home.fragment.NewLiveFragment;
import com.lorbevia.sugar.ui.live.activity.LivePlayActivity;
import com.lorbevia.sugar.ui.live.dialog.DiamondInsufficientDialog;
import com.lorbevia.sugar.ui.live.dialog.ProfileDialog;
import com.lorbevia.sugar.ui.live.dialog.PwdRequireDialog;
import com.lorbevia.sugar.ui.live.dialog.ReportDialog;
import com.lorbevia.sugar.ui.live.dialog.TicketRequireDialog;
import com.lorbevia.sugar.ui.live.fragment.AudienceFragment;
import com.lorbevia.sugar.ui.live.fragment.livefinish.UserLiveFinishFragment;
import com.lorbevia.sugar.ui.msg.ChatFragment;
import com.lorbevia.sugar.ui.msg.dialog.MsgDialog;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.opensource.svgaplayer.SVGADrawable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class LiveWatchJobsTest {

    /**
     * Each account call takes the next number, starting at 5551000, so every account this class
     * makes in one run has its own phone number.
     */
    private static int phones = 5551000;

    static String account(String name) {
        return AppHost.backend().createAccount(name, String.valueOf(phones++), "pw");
    }

    /** The host goes live through the backend's own endpoints; returns the room's live JSON. */
    static JsonObject hostGoesLive(String hostToken, String extraParams) {
        StandInBackend b = AppHost.backend();
        // /live/prepare hands out the streamName that /live/on needs, so the two calls must come
        // in this order.
        JsonObject prep = JsonParser.parseString(b.call(hostToken, "/live/prepare", null)).getAsJsonObject();
        // extraParams is spliced into the JSON object after the title. For
        // "\"secret\":true,\"ticketPrice\":50" the body becomes {"streamName":"…","title":"Evening
        // talk","secret":true,"ticketPrice":50}, and null adds nothing.
        String params = "{\"streamName\":\"" + prep.get("streamName").getAsString() + "\",\"title\":\"Evening talk\""
                + (extraParams == null ? "" : "," + extraParams) + "}";
        JsonObject entry = JsonParser.parseString(b.call(hostToken, "/live/on", params)).getAsJsonObject();
        // The room's JSON sits under fullLive.live in the /live/on answer. Its lid is paired with
        // the host token in LIVE so endLives can end it.
        JsonObject live = entry.getAsJsonObject("fullLive").getAsJsonObject("live");
        LIVE.add(new String[]{hostToken, live.get("lid").getAsString()});
        return live;
    }

    /**
     * Static and shared by all tests in the class. Each entry is {host token, lid as text}, and
     * endLives empties it after every test.
     */
    private static final List<String[]> LIVE = new ArrayList<>();

    /** Ends the lives the test started, so other tests' live lists don't see them. */
    @After
    public void endLives() {
        // A room the test already ended makes /live/off throw IllegalStateException. That is
        // ignored so the remaining rooms are still ended.
        for (String[] l : LIVE) {
            try {
                AppHost.backend().call(l[0], "/live/off", "{\"lid\":" + l[1] + "}");
            } catch (IllegalStateException alreadyEnded) {
                // the test ended it itself
            }
        }
        LIVE.clear();
    }

    /** The row the live lists show for the host's room, as the backend gives it. */
    static Anchor anchorOf(String hostToken) {
        // /main/get for the host's uid gives the row the live lists show. Gson turns it into the
        // Anchor that LivePlayActivity.createIntent takes.
        String row = AppHost.backend().call(hostToken, "/main/get", "{\"tid\":" + AppHost.backend().uidOf(hostToken) + "}");
        return new Gson().fromJson(row, Anchor.class);
    }

    /** The app's subscribe results since the viewer's app started. */
    static ChatPeer.Subscriptions subs;

    /** The viewer starts the app (IM online) and taps the host's room. Returns the activity on top. */
    static Activity viewerOpensRoom(String viewerToken, Anchor anchor) {
        AppHost.savedSession(viewerToken);
        AppHost.imOnline(viewerToken);
        Activity main = AppHost.launch(SplashActivity.class, 800);
        assertEquals(MainActivity.class, main.getClass());
        subs = new ChatPeer.Subscriptions();
        // The room opens from the host's Anchor as a list tap would. The activity on top after
        // settling is returned.
        main.startActivity(LivePlayActivity.createIntent(main, anchor));
        return AppHost.settle(main, 1500);
    }

    static <T> T find(Activity a, Class<T> cls) {
        return find(((FragmentActivity) a).getSupportFragmentManager(), cls);
    }

    static <T> T find(FragmentManager fm, Class<T> cls) {
        // Depth-first: each added fragment is checked, then its children, so dialogs and pages
        // nested in other fragments are found. Fragments that are not added are skipped along with
        // their children, so a dismissed dialog still in the list does not count.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isAdded()) {
                return cls.cast(f);
            }
            if (f.isAdded()) {
                T t = find(f.getChildFragmentManager(), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A view inside a fragment or dialog fragment. */
    static View view(Fragment f, int id) {
        // For a dialog fragment, the Dialog's content is tried first. Otherwise requireView is
        // used, which throws if the fragment has no view.
        if (f instanceof DialogFragment) {
            Dialog d = ((DialogFragment) f).getDialog();
            if (d != null && d.findViewById(id) != null) {
                return d.findViewById(id);
            }
        }
        return f.requireView().findViewById(id);
    }

    /** What the system does with a finished activity: pause, stop, destroy. */
    static void systemDestroys(Activity a) {
        // Pause, stop and destroy are called here as the system would after finish. The viewer's
        // /live/exit is checked only after these callbacks have run.
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(a);
        in.callActivityOnStop(a);
        in.callActivityOnDestroy(a);
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        AppHost.visibleTexts(root, out);
        return out;
    }

    /**
     * Runs the app, its clock moving (the room's chat list flushes on a timer), until the view shows
     * the text; the room's chat list is laid out whole, as far as a person can scroll it.
     */
    static boolean shows(View view, String text) {
        return ChatPeer.waitFor(() -> {
            // Each poll first idles the main looper for 500 ms, so timer-driven flushes of the
            // chat list take place.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            RecyclerView chat = view.findViewById(R.id.pub_view);
            if (chat != null) {
                // pub_view is measured and laid out 4000 pixels tall at its own width, so rows a
                // person could scroll to are bound and their texts collected.
                chat.measure(View.MeasureSpec.makeMeasureSpec(chat.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                chat.layout(chat.getLeft(), chat.getTop(), chat.getRight(), chat.getTop() + 4000);
            }
            // The text is matched as a substring of the list's string form, so "sent Rose" also
            // matches a longer chat line.
            return texts(view).toString().contains(text);
        }, 5000);
    }

    static JsonArray audiences(String token, long lid) {
        // Returns up to 20 audience entries from offset 0. Tests use its size as the room's viewer
        // count.
        return JsonParser.parseString(AppHost.backend().call(token, "/live/audiences", "{\"lid\":" + lid + ",\"offset\":0,\"limit\":20}")).getAsJsonArray();
    }

    @Test
    public void viewerEntersRoomWatchesStreamAndLeaves() {
        String host = account("Hana");
        String viewer = account("Vik");
        JsonObject live = hostGoesLive(host, null);
        long lid = live.get("lid").getAsLong();
        Activity top = viewerOpensRoom(viewer, anchorOf(host));
        assertEquals(LivePlayActivity.class, top.getClass());
        assertTrue(texts(top.getWindow().getDecorView()).contains("Hana"));
        // the stream plays: the stand-in player reports rendering and the cover goes away
        assertEquals(View.INVISIBLE, top.findViewById(R.id.iv_cover).getVisibility());
        // Opening the room is expected to enter the viewer on the backend, so the host sees
        // exactly one audience member.
        assertEquals(1, audiences(host, lid).size());
        // the room's messages entry
        top.findViewById(R.id.me_ll).performClick();
        AppHost.settle(top, 500);
        assertNotNull(find(top, MsgDialog.class));

        // Leaving finishes the activity. Once the destroy callbacks have run and the app has
        // settled, /live/exit must have been sent and the audience must be empty.
        top.findViewById(R.id.iv_leave).performClick();
        AppHost.settle(top, 300);
        assertTrue(top.isFinishing());
        systemDestroys(top);
        AppHost.settle(top, 800);
        assertTrue(AppHost.backend().calls().contains("/live/exit"));
        assertEquals(0, audiences(host, lid).size());
    }

    // G13: the room offers the backend's game page; its button opens it over the room
    @Test
    public void roomGameButtonOpensTheGamePage() {
        String host = account("Gil");
        String viewer = account("Gwen");
        hostGoesLive(host, null);
        Activity top = viewerOpensRoom(viewer, anchorOf(host));
        assertEquals(View.VISIBLE, top.findViewById(R.id.game_iv).getVisibility());
        top.findViewById(R.id.game_iv).performClick();
        AppHost.settle(top, 800);
        com.lorbevia.sugar.ui.webview.WebViewDialog game = find(top, com.lorbevia.sugar.ui.webview.WebViewDialog.class);
        assertNotNull(game);
        // The game dialog gets its page in the "url" argument, which must begin with the backend's
        // base URL followed by /game/index.html.
        assertTrue(game.requireArguments().getString("url").startsWith(AppHost.backend().baseUrl() + "/game/index.html"));
    }

    @Test
    public void passwordRoomPlaysOnlyAfterTheRightPassword() {
        String host = account("Pia");
        String viewer = account("Pat");
        // secret with a ticketPassphrase makes a password room. The viewer gets PwdRequireDialog,
        // and the cover stays VISIBLE until the right password.
        JsonObject live = hostGoesLive(host, "\"secret\":true,\"ticketPassphrase\":\"4711\"");
        Activity top = viewerOpensRoom(viewer, anchorOf(host));
        PwdRequireDialog dialog = find(top, PwdRequireDialog.class);
        assertNotNull(dialog);
        assertEquals(View.VISIBLE, top.findViewById(R.id.iv_cover).getVisibility());

        ((EditText) view(dialog, R.id.et_pwd)).setText("1234");
        view(dialog, R.id.ok_tv).performClick();
        AppHost.settle(top, 1000);
        assertEquals("wrong password", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNotNull(find(top, PwdRequireDialog.class));
        assertEquals(0, audiences(host, live.get("lid").getAsLong()).size());

        ((EditText) view(dialog, R.id.et_pwd)).setText("4711");
        view(dialog, R.id.ok_tv).performClick();
        AppHost.settle(top, 1000);
        assertNull(find(top, PwdRequireDialog.class));
        assertEquals(View.INVISIBLE, top.findViewById(R.id.iv_cover).getVisibility());
        assertEquals(1, audiences(host, live.get("lid").getAsLong()).size());
    }

    @Test
    public void ticketRoomAsksForDiamondsThenAdmitsAndCharges() {
        String host = account("Tia");
        String viewer = account("Tom");
        JsonObject live = hostGoesLive(host, "\"secret\":true,\"ticketPrice\":50");
        Activity top = viewerOpensRoom(viewer, anchorOf(host));
        TicketRequireDialog dialog = find(top, TicketRequireDialog.class);
        assertNotNull(dialog);

        // no diamonds: the recharge prompt, nobody charged
        view(dialog, R.id.tv_enter).performClick();
        AppHost.settle(top, 1000);
        assertNotNull(find(top, DiamondInsufficientDialog.class));
        assertEquals(0, audiences(host, live.get("lid").getAsLong()).size());

        AppHost.backend().giveDiamonds(viewer, 80);
        view(dialog, R.id.tv_enter).performClick();
        AppHost.settle(top, 1000);
        assertEquals(30, AppHost.backend().diamondsOf(viewer));
        assertNull(find(top, TicketRequireDialog.class));
        assertEquals(View.INVISIBLE, top.findViewById(R.id.iv_cover).getVisibility());
    }

    // G3: a room the host turns private (paid per minute) asks its viewer for the price; it plays
    // once the first minute is paid
    @Test
    public void perMinuteRoomPlaysOnceTheFirstMinuteIsPaid() {
        StandInBackend b = AppHost.backend();
        String host = account("Mina");
        String viewer = account("Max");
        b.giveDiamonds(viewer, 20);
        JsonObject live = hostGoesLive(host, null);
        Activity top = viewerOpensRoom(viewer, anchorOf(host));
        // Waiting for the subscription before trans2privacy lets the app hear of the change and
        // open TicketRequireDialog without being asked. Before the change, no ticket dialog shows.
        assertTrue(subs.toString(), ChatPeer.waitFor(() -> subs.live(b.uidOf(host), b.uidOf(viewer)), 5000));
        assertNull(find(top, TicketRequireDialog.class));
        // The room moves to a new lid. That lid is read back and added to LIVE so endLives ends it
        // as well as the first one.
        b.call(host, "/live/trans2privacy", "{\"livingId\":" + live.get("lid") + ",\"ticketPrice\":10}");
        long lid = b.liveRoomOf(b.uidOf(host)).get("lid").getAsLong();
        LIVE.add(new String[]{host, String.valueOf(lid)});
        assertTrue(ChatPeer.waitFor(() -> find(top, TicketRequireDialog.class) != null, 5000));
        AppHost.settle(top, 300);
        // Paying the 10-diamond first minute out of 20 leaves 10, closes the dialog and puts the
        // viewer in the new room's audience.
        view(find(top, TicketRequireDialog.class), R.id.tv_enter).performClick();
        AppHost.settle(top, 1000);
        assertEquals(10, b.diamondsOf(viewer));
        assertNull(find(top, TicketRequireDialog.class));
        assertEquals(1, audiences(host, lid).size());
    }

    @Test
    public void kickedViewerIsSentOutAndRefused() {
        String host = account("Kim");
        String viewer = account("Kai");
        JsonObject live = hostGoesLive(host, null);
        long lid = live.get("lid").getAsLong();
        long viewerUid = AppHost.backend().uidOf(viewer);
        Activity room = viewerOpensRoom(viewer, anchorOf(host));
        // The kick is sent only after the app has subscribed, so its room message reaches the app
        // and finishes the activity.
        assertTrue(subs.toString(), ChatPeer.waitFor(() -> subs.live(AppHost.backend().uidOf(host), viewerUid), 5000));
        AppHost.backend().call(host, "/live/user/kick", "{\"lid\":" + lid + ",\"tid\":" + viewerUid + "}");
        assertTrue(ChatPeer.waitFor(room::isFinishing, 5000));

        // Opening the room again is refused. A ConfirmDialog says "you were removed from this
        // live", no audience entry is made, and OK finishes the activity.
        room.startActivity(LivePlayActivity.createIntent(room, anchorOf(host)));
        Activity top = AppHost.settle(room, 1500);
        com.lorbevia.sugar.ui.widget.ConfirmDialog error = find(top, com.lorbevia.sugar.ui.widget.ConfirmDialog.class);
        assertNotNull(error);
        assertTrue(texts(error.getDialog().getWindow().getDecorView()).contains("you were removed from this live"));
        assertEquals(0, audiences(host, lid).size());
        view(error, R.id.tvOK).performClick();
        AppHost.settle(top, 500);
        assertTrue(top.isFinishing());
    }

    @Test
    public void followHostFromRoomHeader() {
        String host = account("Fay");
        String viewer = account("Fin");
        JsonObject live = hostGoesLive(host, null);
        Activity top = viewerOpensRoom(viewer, anchorOf(host));
        // Notifications are turned off in the shadow NotificationManager, so following the host
        // makes the app ask for them. Meanwhile follow_iv becomes GONE.
        shadowOf(top.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        top.findViewById(R.id.follow_iv).performClick();
        AppHost.settle(top, 1000);
        assertEquals(View.GONE, top.findViewById(R.id.follow_iv).getVisibility());
        // notifications are off, so the follower is asked to turn them on; OK opens their settings
        view(find(top, ConfirmDialog.class), R.id.tvOK).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(top.getApplication()).getNextStartedActivity().getAction());
        // /live/user/get, asked by the host about the viewer, must report relation.fan as true
        // once the follow has gone through.
        String info = AppHost.backend().call(host, "/live/user/get",
                "{\"lid\":" + live.get("lid").getAsLong() + ",\"tid\":" + AppHost.backend().uidOf(viewer) + "}");
        assertTrue(info, JsonParser.parseString(info).getAsJsonObject().getAsJsonObject("relation").get("fan").getAsBoolean());
    }

    @Test
    public void audienceListShowsWhoIsInTheRoom() {
        String host = account("Ava");
        String other = account("Otto");
        String viewer = account("Vera");
        JsonObject live = hostGoesLive(host, null);
        // Otto enters through the backend and Vera through the app, so the audience page must list
        // both names.
        AppHost.backend().call(other, "/live/entry", "{\"lid\":" + live.get("lid").getAsLong() + "}");
        Activity top = viewerOpensRoom(viewer, anchorOf(host));
        top.findViewById(R.id.audience_tv).performClick();
        AppHost.settle(top, 1200);
        AudienceFragment list = find(top, AudienceFragment.class);
        assertNotNull(list);
        List<String> shown = texts(view(list, R.id.audience_rv));
        assertTrue(shown.toString(), shown.contains("Otto") && shown.contains("Vera"));
    }

    // G8: the host's card in the room; its chat control opens a chat that reaches the host; report
    @Test
    public void profileCardOfHostChatAndReport() throws Exception {
        String host = account("Rita");
        String viewer = account("Rob");
        JsonObject live = hostGoesLive(host, null);
        Activity top = viewerOpensRoom(viewer, anchorOf(host));
        top.findViewById(R.id.avatar_layout).performClick();
        AppHost.settle(top, 1000);
        ProfileDialog profile = find(top, ProfileDialog.class);
        assertNotNull(profile);
        assertTrue(AppHost.backend().calls().contains("/live/user/get"));

        // A ChatPeer signed in with the host's token receives IM as the host's device and is
        // closed by try-with-resources. The text sent from ChatFragment must arrive as a ChatText
        // payload.
        try (ChatPeer hostDevice = new ChatPeer(host)) {
            view(profile, R.id.extra_container).performClick();
            AppHost.settle(top, 800);
            ChatFragment chat = find(top, ChatFragment.class);
            assertNotNull(chat);
            ((EditText) view(chat, R.id.chat_input_edt)).setText("hi Rita");
            view(chat, R.id.chat_send_tv).performClick();
            assertTrue(ChatPeer.waitFor(() -> !hostDevice.received().isEmpty(), 5000));
            assertEquals("hi Rita", hostDevice.received().get(0).getPayload().unpack(Chat.ChatText.class).getText());
        }

        // A report goes out with the abuse reason selected and submit tapped, and the backend must
        // receive /report.
        view(profile, R.id.tv_report).performClick();
        AppHost.settle(top, 800);
        ReportDialog report = find(top, ReportDialog.class);
        assertNotNull(report);
        view(report, R.id.abuse_rb).performClick();
        AppHost.settle(top, 300);
        view(report, R.id.submit_tv).performClick();
        AppHost.settle(top, 1000);
        assertTrue(AppHost.backend().calls().contains("/report"));
    }

    @Test
    public void roomWhoseHostEndedShowsLiveFinishPage() {
        String host = account("Eve");
        String viewer = account("Ella");
        JsonObject live = hostGoesLive(host, null);
        // the list showed the room; the host ended it before anyone came in
        Anchor row = anchorOf(host);
        AppHost.backend().call(host, "/live/off", "{\"lid\":" + live.get("lid").getAsLong() + "}");
        Activity top = viewerOpensRoom(viewer, row);
        UserLiveFinishFragment finish = find(top, UserLiveFinishFragment.class);
        assertNotNull(finish);
        view(finish, R.id.fragment_user_live_finish_close_iv).performClick();
        AppHost.settle(top, 500);
        assertTrue(top.isFinishing());
    }

    /** A message the server relays into the host's room. */
    static void roomMessage(long hostUid, Wrapper.LivePayloadWrapper.PayloadType type, com.google.protobuf.Message payload) {
        // nanoTime gives each message its own msgId. The payload is packed into Any, with the live
        // uid, time and payload type alongside.
        byte[] wire = Wrapper.LivePayloadWrapper.newBuilder().setMsgId(String.valueOf(System.nanoTime()))
                .setLiveUid(hostUid).setTime(System.currentTimeMillis()).setPayloadType(type)
                .setPayload(Any.pack(payload)).build().toByteArray();
        // Posting on EventBus under the BroadcastTopic name for the host's uid feeds the bytes
        // into the app as an IM event on that room's topic.
        EventBus.getDefault().post(new InstantMessageEvent(new BroadcastTopic(hostUid).getName(), wire));
    }

    // A VIP's chat row (nine-patch bubble) and an all-rooms speaker notice (its movie plays), drawn.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roomChatAndWorldSpeakerShow() {
        // NATIVE graphics mode lets the nine-patch chat bubble and the bitmap drawing below run
        // through real drawing code.
        String host = account("Lia");
        hostGoesLive(host, null);
        Activity top = viewerOpensRoom(account("Leo"), anchorOf(host));
        long hostUid = AppHost.backend().uidOf(host);
        // The chat's user uid is hostUid + 9, a user other than the host, so the row is drawn as
        // another person's line.
        roomMessage(hostUid, Wrapper.LivePayloadWrapper.PayloadType.LIVE_USER_CHAT, Live.LiveChat.newBuilder()
                .setText("hello all").setStyle(2).setUser(Live.LiveUser.newBuilder().setUid(hostUid + 9).setName("Ola")).build());
        roomMessage(hostUid, Wrapper.LivePayloadWrapper.PayloadType.LIVE_TRUMPET_WORLD, Live.LiveTrumpet.newBuilder()
                .setName("Ola").setText("party in my room").setType("TRUMP_WORLD").build());
        AppHost.settle(top, 1000);
        View window = top.getWindow().getDecorView();
        // Drawing the whole window into a bitmap of its size runs every view's draw before the
        // texts are checked. The speaker notice's svga_view must then hold an SVGADrawable.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(texts(window).toString(), texts(window).toString().contains("hello all"));
        ImageView movie = top.findViewById(R.id.small_notification_view).findViewById(R.id.svga_view);
        assertTrue(movie.getDrawable() instanceof SVGADrawable);
    }

    @Test
    public void roomChatAndGiftsReachTheOtherViewer() throws Exception {
        StandInBackend b = AppHost.backend();
        String host = account("Lou");
        String viewer = account("Lea");
        JsonObject live = hostGoesLive(host, null);
        // lid holds "{\"lid\":N" with no closing brace. Each call appends its own fields and the
        // brace.
        String lid = "{\"lid\":" + live.get("lid").getAsLong();
        long hostUid = b.uidOf(host);
        Activity top = viewerOpensRoom(viewer, anchorOf(host));
        assertTrue(subs.toString(), ChatPeer.waitFor(() -> subs.live(hostUid, b.uidOf(viewer)), 5000));
        View pub = top.findViewById(R.id.pub_pv);
        // A third account as ChatPeer can send room texts over IM. It enters, then sends nine of
        // gift 1 out of 19 diamonds. The viewer's area must show "sent Rose", then "hi all", and
        // the audience counter must read "2".
        try (ChatPeer other = new ChatPeer(account("Ole"))) {
            b.call(other.token, "/live/entry", lid + "}");
            b.giveDiamonds(other.token, 19);
            b.call(other.token, "/gift/send", lid + ",\"tid\":" + hostUid + ",\"gid\":1,\"count\":9}");
            assertTrue(texts(pub).toString(), shows(pub, "sent Rose"));
            other.sendRoomText(hostUid, "hi all");
            assertTrue(texts(pub).toString(), shows(pub, "hi all"));
            assertTrue(shows(top.findViewById(R.id.audience_tv), "2"));

            // muted by the host: the next line reaches nobody
            b.call(host, "/live/user/forbid", lid + ",\"tid\":" + other.uid + "}");
            other.sendRoomText(hostUid, "muted line");
            b.call(other.token, "/gift/send", lid + ",\"tid\":" + hostUid + ",\"gid\":2,\"count\":1}");
            assertTrue(texts(pub).toString(), shows(pub, "sent Heart"));
            assertFalse(texts(pub).toString().contains("muted line"));
        }
    }

    /** A finger on the screen: down at the start, ten moves, up at the end, through the activity's window. */
    static void swipe(Activity a, float x0, float y0, float x1, float y1) {
        // All events share downTime t. The moves come at t+20 through t+200 and the up at t+220.
        // Move i lands i/10 of the way, so from h/2 to 0.1h the fifth move is at 0.3h.
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    // G4: swiping up goes to the next room (the viewer is in its audience only, not the rooms passed
    // through), sideways to the clear layer
    @Test
    public void fingerSwipesToClearLayerAndToNextRoom() {
        // Three rooms go live through the backend. The viewer launches without IM online and opens
        // the first Anchor of the NewLiveFragment list by its title.
        hostGoesLive(account("Sol"), null);
        hostGoesLive(account("Sam"), null);
        hostGoesLive(account("Sue"), null);
        String viewer = account("Sia");
        AppHost.savedSession(viewer);
        Activity main = AppHost.launch(SplashActivity.class, 1500);
        RecyclerView rv = HomeJobsTest.list(main, NewLiveFragment.class);
        List<Anchor> anchors = new ArrayList<>();
        // Only Anchor items are kept, in list order, which the test takes as the order the swipes
        // pass through.
        for (Object item : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            if (item instanceof Anchor) {
                anchors.add((Anchor) item);
            }
        }
        HomeJobsTest.row(main, rv, anchors.get(0).getLive().getTitle()).performClick();
        Activity top = AppHost.settle(main, 1500);
        View root = top.getWindow().getDecorView();
        float w = root.getWidth();
        float h = root.getHeight();
        swipe(top, w / 2, h / 2, w / 2, h / 2); // a tap on the slide guide
        AppHost.settle(top, 300);
        for (int room = 1; room < 3; room++) {
            // Each swipe from mid-height up to a tenth of the height moves to the next room within
            // the same activity. Afterwards only that room holds the viewer, so after the second
            // swipe rooms 0, 1 and 2 count 0, 0 and 1.
            swipe(top, w / 2, h / 2, w / 2, h * 0.1f);
            assertEquals(top, AppHost.settle(top, 1500));
            for (int i = 0; i < 3; i++) {
                assertEquals(i == room ? 1 : 0, audiences(viewer, anchors.get(i).getLive().getLiveId()).size());
            }
        }

        // A left-to-right swipe across 70% of the width is expected to leave vp_live_container on
        // page 0.
        swipe(top, w * 0.15f, h / 2, w * 0.85f, h / 2);
        assertEquals(0, ((ViewPager) top.findViewById(R.id.vp_live_container)).getCurrentItem());
    }
}
