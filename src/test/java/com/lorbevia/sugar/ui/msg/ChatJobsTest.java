/*
 * Drives the messaging screens end to end, from launching the app to checking what the other
 * device and the server got. Each test first calls start, which creates the user, saves the
 * session, brings IM online, launches from the splash screen and waits for the chat subscriptions
 * before creating the peer. Messages then reach the app either from the peer device (sendText,
 * sendImage) or from the server through push. The tests tap views, settle the UI, and assert on
 * the peer's received list, server relations, acks and the dialogs or activities that opened. The
 * me, peer and shown fields carry state from start and openRow into tearDown.
 */
package com.lorbevia.sugar.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.Any;
import com.google.protobuf.Message;
import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.im.payload.Chat;
import com.lorbevia.sugar.data.im.payload.Wrapper;
import com.lorbevia.sugar.im.ChatPeer;
import com.lorbevia.sugar.ui.MainActivity;
import com.lorbevia.sugar.ui.SplashActivity;
import com.lorbevia.sugar.standin.ChatRelay;
import com.lorbevia.sugar.ui.home.dialog.LevelUpgradeDialog;
import com.lorbevia.sugar.ui.live.GiftItemsJobsTest;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.ui.msg.activity.ChatActivity;
import com.lorbevia.sugar.ui.msg.activity.PhotoPreviewActivity;
import com.lorbevia.sugar.ui.msg.dialog.ChatMoreDialog;
import com.lorbevia.sugar.ui.msg.dialog.DeleteMsgDialog;
import com.lorbevia.sugar.ui.msg.dialog.LiveRemindDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Messages and chat (F1-F7) from the app's start, over a real MQTT broker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class ChatJobsTest {
    /**
     * Token that createAccount returns for the logged-in user; start sets it before any call to
     * uidOf, call or giveDiamonds uses it.
     */
    private String me;
    /**
     * Null until start gets past the subscription wait, which is why tearDown checks it before
     * closing.
     */
    private ChatPeer peer;

    /**
     * Activities in the order they opened; tearDown destroys only those recorded here.
     */
    private final List<Activity> shown = new ArrayList<>();

    /**
     * What ending the app's process does between runs: its screens go (MainActivity's onDestroy
     * closes the IM connection), the application lets go of its event hooks.
     */
    @After
    public void tearDown() throws Exception {
        // peer is still null when start failed before creating it, for example when the
        // subscription wait timed out.
        if (peer != null) {
            peer.close();
        }
        // Walking backwards destroys a chat or profile screen before the MainActivity beneath it,
        // the same order in which the process would take them down.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!shown.get(i).isDestroyed()) {
                // performDestroy runs the activity's onDestroy (for MainActivity, closing the IM
                // connection); activities that are already destroyed are skipped so it never runs
                // twice.
                ReflectionHelpers.callInstanceMethod(shown.get(i), "performDestroy");
            }
        }
        // Runs last, after every screen is gone, so no activity still relies on the hooks the
        // application lets go of.
        RuntimeEnvironment.getApplication().onTerminate();
    }

    /** Logs in as a new user with IM online, a peer device online, and waits until the app listens. */
    private MainActivity start(String name, String phone, String peerName, String peerPhone) throws Exception {
        me = AppHost.backend().createAccount(name, phone, "secret");
        // Saving the session and marking IM online before launch lets the splash screen go
        // straight to MainActivity, which the cast below relies on.
        AppHost.savedSession(me);
        AppHost.imOnline(me);
        // The watcher is created before the launch so it can see subscriptions made during
        // start-up.
        ChatPeer.Subscriptions subs = new ChatPeer.Subscriptions();
        MainActivity main = (MainActivity) AppHost.launch(SplashActivity.class, 1000);
        shown.add(main);
        // Polls for up to 10 s; a message sent before the app subscribes would never reach it.
        assertTrue("app subscribed its chat topics: " + subs, ChatPeer.waitFor(subs::any, 10000));
        subs.stop();
        // The peer account is created only once the app listens, and every run makes a fresh one.
        peer = new ChatPeer(AppHost.backend().createAccount(peerName, peerPhone, "secret"));
        return main;
    }

    /**
     * Flattens every visible text under root into one list, so tests can assert with contains
     * regardless of the view structure.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        AppHost.visibleTexts(root, out);
        return out;
    }

    /** The messages tab's list, once it shows the text. */
    private static RecyclerView messagesTab(MainActivity main, String text) {
        // Clicking the tab's button and settling 300 ms lets the messages fragment show before its
        // list is read.
        main.findViewById(R.id.msg_lav).performClick();
        AppHost.settle(main, 300);
        RecyclerView list = main.findViewById(R.id.msg_rv);
        // The wait lasts up to 5 s because messages arrive asynchronously; the expected text
        // doubles as the failure message.
        assertTrue(text, ChatPeer.waitFor(() -> texts(list).contains(text), 5000));
        return list;
    }

    /** Opens the conversation in the list's row. */
    private Activity openRow(MainActivity main, RecyclerView list, int row) {
        // row is a child index among the laid-out rows, not an adapter position.
        list.getChildAt(row).performClick();
        // settle returns the activity on top after 500 ms, which the assertion requires to be the
        // chat screen.
        Activity chat = AppHost.settle(main, 500);
        assertEquals(ChatActivity.class, chat.getClass());
        shown.add(chat);
        return chat;
    }

    /** A message the server itself sends (an operator's action), from the given sender. */
    private String push(long fromUid, String fromName, Wrapper.ChatPayloadWrapper.PayloadType type, Message payload) throws Exception {
        // A random msgId keeps every push distinct and lets a caller find its ack; the payload is
        // packed into Any, so the app has to unpack it by payload type.
        Wrapper.ChatPayloadWrapper w = Wrapper.ChatPayloadWrapper.newBuilder().setMsgId(UUID.randomUUID().toString())
                .setUser(Chat.ChatUser.newBuilder().setUid(fromUid).setName(fromName).build())
                .setTime(System.currentTimeMillis()).setPayloadType(type).setPayload(Any.pack(payload)).build();
        // Delivered to the user's uid by the relay rather than by the peer device, as the server
        // itself would send it.
        ChatRelay.of(AppHost.backend()).push(AppHost.backend().uidOf(me), w);
        return w.getMsgId();
    }

    /**
     * A dialog can be attached to the activity's manager or to a child manager of one of its
     * fragments, so this looks in the activity first and then one level down; it returns null when
     * neither holds the tag.
     */
    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (d == null) {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only added fragments are searched, since a child fragment manager needs its
                // fragment attached.
                Fragment child = f.isAdded() ? f.getChildFragmentManager().findFragmentByTag(tag) : null;
                if (child != null) {
                    return (DialogFragment) child;
                }
            }
        }
        return d;
    }

    // F1 + F2: a message from another user's device shows in the messages tab with its unread
    // count and the badge; opening the chat shows it and clears both, a reply reaches that device.
    @Test
    public void incomingMessageShowsInListAndReplyReachesThePeer() throws Exception {
        MainActivity main = start("Mia", "5553001", "Leo", "5553002");
        long myUid = AppHost.backend().uidOf(me);
        peer.sendText(myUid, 1, "hello Mia");
        RecyclerView list = messagesTab(main, "hello Mia");
        List<String> row = texts(list);
        // The conversation's row must show the sender's name and an unread count of 1.
        assertTrue(row.toString(), row.contains("Leo") && row.contains("1"));
        assertTrue(main.findViewById(R.id.unread_count_iv).isShown());

        Activity chat = openRow(main, list, 0);
        assertTrue(texts(chat.findViewById(R.id.chat_rv)).contains("hello Mia"));
        ((EditText) chat.findViewById(R.id.chat_input_edt)).setText("hi Leo");
        chat.findViewById(R.id.chat_send_tv).performClick();
        // Waits up to 5 s for the reply to reach the peer device.
        assertTrue(ChatPeer.waitFor(() -> !peer.received().isEmpty(), 5000));
        Wrapper.ChatPayloadWrapper got = peer.received().get(0);
        // The reply names the user's own uid and name as sender, and its payload unpacks as
        // ChatText.
        assertEquals(myUid, got.getUser().getUid());
        assertEquals("Mia", got.getUser().getName());
        assertEquals("hi Leo", got.getPayload().unpack(Chat.ChatText.class).getText());

        // Going back finishes the chat; the list then no longer shows the count and the tab badge
        // is hidden, so opening the chat cleared both.
        chat.findViewById(R.id.chat_back_iv).performClick();
        AppHost.settle(main, 500);
        assertTrue(chat.isFinishing());
        assertFalse(texts(list).toString(), texts(list).contains("1"));
        assertFalse(main.findViewById(R.id.unread_count_iv).isShown());
    }

    // F2: Send tapped before anything is typed sends nothing to the peer.
    @Test
    public void sendBeforeTypingSendsNothing() throws Exception {
        MainActivity main = start("Una", "5553081", "Vik", "5553082");
        peer.sendText(AppHost.backend().uidOf(me), 1, "say something");
        Activity chat = openRow(main, messagesTab(main, "say something"), 0);
        View send = chat.findViewById(R.id.chat_send_tv);
        // A real down/up touch at the view's centre, 50 ms apart, goes through the view's own
        // touch handling rather than calling its click listener directly.
        long t = SystemClock.uptimeMillis();
        send.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, send.getWidth() / 2f, send.getHeight() / 2f, 0));
        send.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, send.getWidth() / 2f, send.getHeight() / 2f, 0));
        // Settling 1 s gives any send time to reach the peer before the test asserts that nothing
        // arrived.
        AppHost.settle(chat, 1000);
        assertTrue(peer.received().toString(), peer.received().isEmpty());
    }

    // F1 + F5: long-pressing a conversation asks first; confirming deletes it and its unread count.
    @Test
    public void deletingAConversationAsksThenRemovesIt() throws Exception {
        MainActivity main = start("Ada", "5553011", "Max", "5553012");
        peer.sendText(AppHost.backend().uidOf(me), 1, "delete me");
        RecyclerView list = messagesTab(main, "delete me");
        // The long press should open the confirmation dialog tagged deleteMsgDialog instead of
        // deleting right away.
        list.getChildAt(0).performLongClick();
        AppHost.settle(main, 300);
        DialogFragment ask = dialog(main, "deleteMsgDialog");
        assertTrue(ask instanceof DeleteMsgDialog);
        // The positive button confirms the deletion.
        ask.getDialog().findViewById(R.id.delete_msg_postive_btn).performClick();
        AppHost.settle(main, 500);
        assertFalse(texts(list).contains("delete me"));
        // That conversation held the only unread message, so the badge must go with it.
        assertFalse(main.findViewById(R.id.unread_count_iv).isShown());
    }

    // F1 rules: the official conversation (uid 10000) stays first and cannot be deleted.
    @Test
    public void officialConversationStaysFirstAndCannotBeDeleted() throws Exception {
        MainActivity main = start("Ivy", "5553021", "Tom", "5553022");
        // An OFFICIAL payload from uid 10000 creates the official conversation.
        push(10000, "Official", Wrapper.ChatPayloadWrapper.PayloadType.OFFICIAL,
                Chat.ChatOfficial.newBuilder().setText("welcome aboard").build());
        RecyclerView list = messagesTab(main, "welcome aboard");
        // This message arrives after the official one, so by time alone it would sort first.
        peer.sendText(AppHost.backend().uidOf(me), 1, "newer one");
        assertTrue(ChatPeer.waitFor(() -> texts(list).contains("newer one"), 5000));
        assertTrue(texts(list.getChildAt(0)).contains("welcome aboard"));
        assertTrue(texts(list.getChildAt(1)).contains("newer one"));
        // performLongClick returns false when nothing consumed the long press, and no delete
        // dialog appears.
        assertFalse(list.getChildAt(0).performLongClick());
        AppHost.settle(main, 300);
        assertNull(dialog(main, "deleteMsgDialog"));
    }

    // F3: the chat's menu follows and blocks the peer on the server; the header's Profile opens theirs.
    @Test
    public void chatMenuFollowsAndBlocksThePeer() throws Exception {
        MainActivity main = start("Zoe", "5553031", "Kai", "5553032");
        peer.sendText(AppHost.backend().uidOf(me), 1, "follow me");
        Activity chat = openRow(main, messagesTab(main, "follow me"), 0);
        // The more icon opens the ChatMoreDialog tagged chatMoreDialog.
        chat.findViewById(R.id.chat_more_iv).performClick();
        AppHost.settle(chat, 500);
        DialogFragment menu = dialog((FragmentActivity) chat, "chatMoreDialog");
        assertTrue(menu instanceof ChatMoreDialog);
        menu.getDialog().findViewById(R.id.chat_more_follow_btn).performClick();
        AppHost.settle(chat, 500);
        // The follow list is read back from the server with the user's token and must name the
        // peer.
        String follows = AppHost.backend().call(me, "/relation/list/follow", "{\"offset\":0,\"limit\":0}");
        assertTrue(follows, follows.contains("Kai"));

        // The menu is opened again for the second action and looked up anew by its tag.
        chat.findViewById(R.id.chat_more_iv).performClick();
        AppHost.settle(chat, 500);
        dialog((FragmentActivity) chat, "chatMoreDialog").getDialog().findViewById(R.id.chat_more_black_btn).performClick();
        AppHost.settle(chat, 500);
        String blacks = AppHost.backend().call(me, "/relation/list/black", "{\"offset\":0,\"limit\":0}");
        assertTrue(blacks, blacks.contains("Kai"));

        // The header's profile view opens UserInfoActivity.
        chat.findViewById(R.id.chat_check_info_tv).performClick();
        Activity profile = AppHost.settle(chat, 500);
        shown.add(profile);
        assertEquals(UserInfoActivity.class, profile.getClass());
        // The profile gets the peer's uid in the uid extra; the default of 0 means the extra is
        // missing.
        assertEquals(peer.uid, profile.getIntent().getLongExtra("uid", 0));
    }

    // F4: tapping a photo in the chat opens it full screen.
    @Test
    public void tappingAPhotoOpensThePreview() throws Exception {
        MainActivity main = start("Eli", "5553041", "Uma", "5553042");
        // The image URL points at the backend's own file path.
        String url = AppHost.backend().baseUrl() + "/files/beach.png";
        peer.sendImage(AppHost.backend().uidOf(me), 1, url);
        // An image message has no text to wait for, so the list is awaited by the peer's name.
        RecyclerView list = messagesTab(main, "Uma");
        Activity chat = openRow(main, list, 0);
        RecyclerView rv = chat.findViewById(R.id.chat_rv);
        assertTrue(ChatPeer.waitFor(() -> rv.getChildCount() > 0, 3000));
        // chat_left_img is on the peer's side of the first row.
        rv.getChildAt(0).findViewById(R.id.chat_left_img).performClick();
        Activity preview = AppHost.settle(chat, 500);
        assertEquals(PhotoPreviewActivity.class, preview.getClass());
        // The preview receives the same URL in its photo extra.
        assertEquals(url, preview.getIntent().getStringExtra("photo"));
    }

    // F6: the server's "anchor is live" card shows on the screen on top and lands in the list.
    @Test
    public void anchorLiveCardShowsOnTop() throws Exception {
        MainActivity main = start("Ray", "5553051", "Sol", "5553052");
        // The card comes from the peer's uid, and its jump URL names the peer's uid as the target.
        push(peer.uid, "Sol", Wrapper.ChatPayloadWrapper.PayloadType.OFFICIAL_BROADCASTING,
                Chat.ChatOfficialBroadcasting.newBuilder().setName("Sol").setText("is live now")
                        .setJumpUrl("sugarlive://live?tid=" + peer.uid).build());
        // Waits up to 5 s for the dialog to appear by its tag, then settles 200 ms so its views
        // are laid out before they are read.
        assertTrue(ChatPeer.waitFor(() -> dialog(main, "liveRemindDialog") != null, 5000));
        AppHost.settle(main, 200);
        DialogFragment card = dialog(main, "liveRemindDialog");
        assertTrue(card instanceof LiveRemindDialog);
        // The card joins the name and the text with a space.
        assertTrue(texts(card.getDialog().getWindow().getDecorView()).contains("Sol is live now"));
        // The same broadcast must also land as a conversation in the messages list.
        messagesTab(main, "is live now");
    }

    // F7: a level-up message shows the celebration and is acknowledged to the server.
    @Test
    public void levelUpShowsCelebrationAndIsAcked() throws Exception {
        MainActivity main = start("Gus", "5553061", "Pia", "5553062");
        List<Fragment> opened = new ArrayList<>();
        // Registered before the push so the dialog's start is recorded even if it closes again;
        // false limits the callback to fragments of the activity's own manager.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
                opened.add(f);
            }
        }, false);
        String msgId = push(10000, "Official", Wrapper.ChatPayloadWrapper.PayloadType.USER_LEVEL_UP,
                Chat.ChatUserLevelUp.newBuilder().setLevel(7).build());
        // The ack for this exact msgId must reach the relay within 5 s.
        assertTrue(ChatPeer.waitFor(() -> ChatRelay.of(AppHost.backend()).acks().contains(msgId), 5000));
        assertTrue(ChatPeer.waitFor(() -> opened.stream().anyMatch(f -> f instanceof LevelUpgradeDialog), 3000));
    }

    /** Whether the chat's row shows its gift's picture (loaded from the server). */
    private static boolean giftShown(RecyclerView rows, int row) {
        // True only when the row exists, has an iv_gift view, and that view holds a
        // BitmapDrawable.
        View gift = rows.getChildCount() > row ? rows.getChildAt(row).findViewById(R.id.iv_gift) : null;
        return gift != null && ((ImageView) gift).getDrawable() instanceof BitmapDrawable;
    }

    // A gift sent from the chat (the gift panel) reaches the peer's device as a chat gift with its
    // picture; one the peer sends back shows its picture in the chat and reads in the list.
    @Test
    public void giftFromTheChatReachesThePeer() throws Exception {
        MainActivity main = start("Nor", "5553071", "Ike", "5553072");
        // Diamonds are granted first so the gift panel can pay for the gift.
        AppHost.backend().giveDiamonds(me, 5);
        peer.sendText(AppHost.backend().uidOf(me), 1, "a rose please");
        Activity chat = openRow(main, messagesTab(main, "a rose please"), 0);
        // The attach icon opens the gift panel; 1.2 s lets it load its gifts before one is tapped.
        chat.findViewById(R.id.chat_attach_iv).performClick();
        AppHost.settle(chat, 1200);
        GiftItemsJobsTest.tapFirstGift(chat, 1);
        assertTrue(ChatPeer.waitFor(() -> !peer.received().isEmpty(), 5000));
        Wrapper.ChatPayloadWrapper got = peer.received().get(0);
        // The gift arrives as a USER_GIFT payload from the user, with the list text in the form
        // "[Gift] name xcount".
        assertEquals(Wrapper.ChatPayloadWrapper.PayloadType.USER_GIFT, got.getPayloadType());
        assertEquals("Nor", got.getUser().getName());
        Chat.ChatGift gift = got.getPayload().unpack(Chat.ChatGift.class);
        assertEquals("Rose", gift.getGiftName());
        assertEquals("[Gift] Rose x1", gift.getTextInList());
        RecyclerView rows = chat.findViewById(R.id.chat_rv);
        // Row 0 is the peer's text, so the sent gift is row 1.
        assertTrue(ChatPeer.waitFor(() -> giftShown(rows, 1), 5000));

        // The peer pays through the server's gift API, sending gid 2 twice, which must show as row
        // 2 in the open chat.
        AppHost.backend().giveDiamonds(peer.token, 20);
        AppHost.backend().call(peer.token, "/gift/send", "{\"lid\":0,\"tid\":" + AppHost.backend().uidOf(me) + ",\"gid\":2,\"count\":2}");
        assertTrue(ChatPeer.waitFor(() -> giftShown(rows, 2), 5000));
        chat.findViewById(R.id.chat_back_iv).performClick();
        // Back in the list, the conversation reads the returned gift as "[Gift] Heart x2".
        messagesTab(main, "[Gift] Heart x2");
    }
}
