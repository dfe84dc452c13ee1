/*
 * Drives the host side of going live through the app's own screens under Robolectric, with
 * AppHost.backend() answering the app's calls and recording them for the checks. Each test makes a
 * fresh account and reaches the push activity through hostOpensPushScreen. It changes the setup
 * step, then calls goLive, which waits for the pusher state and returns the LiveFragment nested in
 * the LiveContainerFragment. Screen state is read through current, shown and dialogView, and
 * RecyclerView rows are laid out by row before they are tapped. The checks compare what the
 * screens show with the room JSON the backend keeps for the host's uid.
 */
package com.lorbevia.sugar.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.LivePushState;
import com.lorbevia.sugar.data.model.manager.LivePushStateLiveData;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.im.ChatPeer;
import com.lorbevia.sugar.standin.StandInBackend;
import com.lorbevia.sugar.ui.MainActivity;
import com.lorbevia.sugar.ui.SplashActivity;
import com.lorbevia.sugar.ui.live.activity.LivePushActivity;
import com.lorbevia.sugar.data.repository.FilterRepo;
import com.lorbevia.sugar.ui.live.dialog.AnchorMoreDialog;
import com.lorbevia.sugar.ui.live.dialog.BeautySettingDialog;
import com.lorbevia.sugar.ui.live.dialog.EffectSettingDialog;
import com.lorbevia.sugar.ui.live.dialog.SecretLiveChangeConfirmDialog;
import com.lorbevia.sugar.ui.live.dialog.SecretLiveChangeDialog;
import com.lorbevia.sugar.ui.live.dialog.SecretLiveDataDialog;
import com.lorbevia.sugar.ui.live.dialog.SelectTagDialog;
import com.lorbevia.sugar.ui.live.fragment.AdminFragment;
import com.lorbevia.sugar.ui.live.fragment.LiveContainerFragment;
import com.lorbevia.sugar.ui.live.fragment.LiveFragment;
import com.lorbevia.sugar.ui.live.fragment.LiveSettingFragment;
import com.lorbevia.sugar.ui.live.fragment.livefinish.HostLiveFinishFragment;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Area H: a host goes live from the main screen, sets the room up, broadcasts and ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class HostLiveJobsTest {

    /** The host starts the app (permissions granted) and taps the centre button. */
    static Activity hostOpensPushScreen(String token) {
        // The session and IM are set up before launch because the test expects SplashActivity to
        // hand over to MainActivity, which the assertion below checks.
        AppHost.savedSession(token);
        AppHost.imOnline(token);
        // Camera, microphone and storage are granted before launch, so opening the push screen
        // does not wait on a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = AppHost.launch(SplashActivity.class, 1000);
        assertEquals(MainActivity.class, main.getClass());
        // more_iv is the centre button on the main screen. settle returns the activity on top, and
        // callers expect it to be LivePushActivity.
        main.findViewById(R.id.more_iv).performClick();
        return AppHost.settle(main, 1000);
    }

    /**
     * The push activity swaps its steps in R.id.container, so the fragment there tells which step
     * is showing. The tests expect LiveSettingFragment before going live, LiveContainerFragment
     * while live, and HostLiveFinishFragment after ending.
     */
    static Fragment current(Activity push) {
        return ((FragmentActivity) push).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Used to poll for counts that may appear anywhere under the activity's decor view.
     */
    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        AppHost.visibleTexts(a.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Goes live from the push screen with the room set up as it is: after the 3-2-1 countdown the
     * pusher streams and the room is live on the backend. Returns the live fragment.
     */
    static LiveFragment goLive(Activity push) {
        // The pusher-state LiveData is null until the countdown ends and the stream connects. The
        // loop gives up after 30 settle rounds of 500, and the assertion below then reports the
        // null.
        push.findViewById(R.id.btn_start).performClick();
        for (int i = 0; i < 30 && LivePushStateLiveData.getInstance().getValue() == null; i++) {
            AppHost.settle(push, 500);
        }
        // Besides the connected state, the countdown must be gone and the backend must hold a room
        // for the signed-in user, so a test that gets past goLive is live on both sides.
        assertEquals(LivePushState.CONNECT_SUCCEED, LivePushStateLiveData.getInstance().getValue());
        assertFalse(push.findViewById(R.id.tv_countdown).isShown());
        assertNotNull(AppHost.backend().liveRoomOf(UserManager.getInstance().getUser().getUid()));
        LiveContainerFragment container = (LiveContainerFragment) current(push);
        // The live screen is in the container's child fragment manager, not the activity's, so it
        // is searched there and the first LiveFragment found is returned.
        for (Fragment f : container.getChildFragmentManager().getFragments()) {
            if (f instanceof LiveFragment) {
                return (LiveFragment) f;
            }
        }
        throw new AssertionError("no LiveFragment in " + container.getChildFragmentManager().getFragments());
    }

    /** The dialog fragment of that type shown from the fragment (null if none). */
    static <T extends Fragment> T shown(Fragment parent, Class<T> type) {
        // Only direct children of parent are searched, and isAdded is not checked. A dialog shown
        // from another dialog therefore needs that dialog as parent, as in the private-room test.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static View dialogView(DialogFragment d, int id) {
        // A dialog fragment's views may be in its Dialog or in its fragment view. The Dialog is
        // tried first, and the fragment view is used when the id is not found there.
        return d.getDialog() != null && d.getDialog().findViewById(id) != null ? d.getDialog().findViewById(id) : d.getView().findViewById(id);
    }

    /** Taps the row at position of the RecyclerView, as a person would. */
    static void tapRow(RecyclerView rv, int position) {
        row(rv, position).performClick();
    }

    /** The row at position of the RecyclerView, laid out on screen. */
    static View row(RecyclerView rv, int position) {
        // Scrolling first brings the position into the range being laid out. The 1080 by at most
        // 1920 measure and layout pass makes the RecyclerView bind holders. Without a layout pass,
        // findViewHolderForAdapterPosition gives null and reading itemView throws.
        rv.scrollToPosition(position);
        rv.requestLayout();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void hostGoesLiveFromCentreButton() {
        StandInBackend b = AppHost.backend();
        String token = b.createAccount("Hana", "5552001", "pw");
        Activity push = hostOpensPushScreen(token);
        assertEquals(LivePushActivity.class, push.getClass());
        assertTrue(current(push) instanceof LiveSettingFragment);

        ((EditText) push.findViewById(R.id.aet_title)).setText("Morning songs");
        goLive(push);

        assertTrue(b.calls().contains("/live/on"));
        JsonObject live = b.liveRoomOf(b.uidOf(token));
        assertNotNull(live);
        assertEquals("Morning songs", live.get("title").getAsString());
        // Once live, the container has replaced the setup fragment.
        assertFalse(current(push) instanceof LiveSettingFragment);
    }

    @Test
    public void passwordRoomNeedsFourCharactersAndGoesLivePrivate() {
        StandInBackend b = AppHost.backend();
        String token = b.createAccount("Pia", "5552002", "pw");
        Activity push = hostOpensPushScreen(token);
        // The password type shows et_live_room_pwd. btn_start stays off until the text reaches
        // four characters: "123" keeps it disabled and "1234" enables it.
        push.findViewById(R.id.lprtv_live_room_type_pwd).performClick();
        EditText pwd = push.findViewById(R.id.et_live_room_pwd);
        pwd.setText("123");
        AppHost.settle(push, 300);
        assertFalse(push.findViewById(R.id.btn_start).isEnabled());
        pwd.setText("1234");
        AppHost.settle(push, 300);
        assertTrue(push.findViewById(R.id.btn_start).isEnabled());
        goLive(push);
        JsonObject live = b.liveRoomOf(b.uidOf(token));
        // The backend records a password room as secret, with passphraseOn set and the typed
        // passphrase as ticketPassphrase.
        assertTrue(live.get("secret").getAsBoolean());
        assertTrue(live.get("passphraseOn").getAsBoolean());
        assertEquals("1234", live.get("ticketPassphrase").getAsString());
    }

    @Test
    public void ticketRoomStartsOnlyWithAPriceAndGoesLivePriced() {
        StandInBackend b = AppHost.backend();
        String token = b.createAccount("Kai", "5552011", "pw");
        Activity push = hostOpensPushScreen(token);
        push.findViewById(R.id.lprtv_live_room_type_ticket).performClick();
        AppHost.settle(push, 300);
        // A ticket room starts with no price chosen, so the start button stays off until a row of
        // recycler_time_charge is tapped. Row 1 is expected to give a price of 50.
        assertFalse(push.findViewById(R.id.btn_start).isEnabled());
        tapRow(push.findViewById(R.id.recycler_time_charge), 1);
        AppHost.settle(push, 300);
        assertTrue(push.findViewById(R.id.btn_start).isEnabled());
        goLive(push);
        JsonObject live = b.liveRoomOf(b.uidOf(token));
        assertTrue(live.get("priceOn").getAsBoolean());
        assertEquals(50, live.get("price").getAsInt());
    }

    @Test
    public void hostPicksRoomTag() {
        StandInBackend b = AppHost.backend();
        String token = b.createAccount("Tom", "5552003", "pw");
        Activity push = hostOpensPushScreen(token);
        push.findViewById(R.id.atv_title).performClick();
        AppHost.settle(push, 300);
        // The tag dialog is a child of the setup fragment, so it is looked up under current(push).
        SelectTagDialog dialog = shown(current(push), SelectTagDialog.class);
        assertNotNull(dialog);
        // Row 1 of rv_tag is expected to be "Music". tv_bottom confirms the choice, which then
        // shows in atv_title and is sent to the backend as the first entry of tagList.
        tapRow((RecyclerView) dialogView(dialog, R.id.rv_tag), 1);
        dialogView(dialog, R.id.tv_bottom).performClick();
        AppHost.settle(push, 300);
        assertEquals("Music", ((TextView) push.findViewById(R.id.atv_title)).getText().toString());
        goLive(push);
        assertEquals("Music", b.liveRoomOf(b.uidOf(token)).getAsJsonArray("tagList").get(0).getAsString());
    }

    @Test
    public void hostPicksBeautyFilter() {
        String token = AppHost.backend().createAccount("Bea", "5552004", "pw");
        Activity push = hostOpensPushScreen(token);
        push.findViewById(R.id.aib_beauty).performClick();
        AppHost.settle(push, 300);
        BeautySettingDialog dialog = shown(current(push), BeautySettingDialog.class);
        assertNotNull(dialog);
        // While the beauty dialog is open, fl_root is hidden.
        assertFalse(push.findViewById(R.id.fl_root).isShown());
        // Tapping filter row 2 stores index 2, which is read back through a new FilterRepo, and
        // shows filter_ll.
        tapRow((RecyclerView) dialogView(dialog, R.id.filter_rv), 2);
        AppHost.settle(push, 300);
        assertEquals(2, new FilterRepo().getSelectIndex());
        assertTrue(dialogView(dialog, R.id.filter_ll).isShown());
        // the first slider (blur, 75 by default) dragged to a fifth; "reset" brings back the defaults
        RecyclerView beauties = (RecyclerView) dialogView(dialog, R.id.beauty_rv);
        // Down and up land at a fifth of the bar's width, so the default 75 drops to about 20,
        // below 50. The row is looked up again for every check instead of reusing this SeekBar.
        SeekBar blur = row(beauties, 0).findViewById(R.id.sb_beauty);
        blur.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, blur.getWidth() / 5f, 5, 0));
        blur.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, blur.getWidth() / 5f, 5, 0));
        AppHost.settle(push, 300);
        assertTrue(((SeekBar) row(beauties, 0).findViewById(R.id.sb_beauty)).getProgress() < 50);
        // Reset asks through a ConfirmDialog shown under the beauty dialog. After OK, the filter
        // index is back to 0 and the first slider back to 75.
        dialogView(dialog, R.id.reset_tv).performClick();
        AppHost.settle(push, 300);
        dialogView(shown(dialog, ConfirmDialog.class), R.id.tvOK).performClick();
        AppHost.settle(push, 300);
        assertEquals(0, new FilterRepo().getSelectIndex());
        assertEquals(75, ((SeekBar) row(beauties, 0).findViewById(R.id.sb_beauty)).getProgress());
    }

    @Test
    public void hostOpensEffectsAndSeesServerStickers() {
        StandInBackend b = AppHost.backend();
        String token = b.createAccount("Eve", "5552005", "pw");
        Activity push = hostOpensPushScreen(token);
        push.findViewById(R.id.aib_effect).performClick();
        // The longer settle leaves time for the sticker request. The test expects a
        // /stickers/getList call and at least two effects in rv_effect.
        AppHost.settle(push, 1000);
        EffectSettingDialog dialog = shown(current(push), EffectSettingDialog.class);
        assertNotNull(dialog);
        assertTrue(b.calls().contains("/stickers/getList"));
        RecyclerView rv = (RecyclerView) dialogView(dialog, R.id.rv_effect);
        int n = rv.getAdapter().getItemCount();
        assertTrue("effects listed: " + n, n >= 2);
    }

    @Test
    public void hostEndsLiveAndSeesTotals() {
        StandInBackend b = AppHost.backend();
        String token = b.createAccount("Ola", "5552006", "pw");
        String fan = b.createAccount("Finn", "5552007", "pw");
        Activity push = hostOpensPushScreen(token);
        // Subscriptions is created before goLive so it records the app's subscribe results from
        // the start. The fan's entry, gift and follow are sent only once subs.live(hostUid,
        // hostUid) holds, so the room messages they cause are not sent before the app listens.
        ChatPeer.Subscriptions subs = new ChatPeer.Subscriptions();
        LiveFragment room = goLive(push);
        long hostUid = b.uidOf(token);
        long lid = b.liveRoomOf(hostUid).get("lid").getAsLong();
        assertTrue(subs.toString(), ChatPeer.waitFor(() -> subs.live(hostUid, hostUid), 5000));
        // The fan gets 100 diamonds, enters, sends three of gift 2 and follows. The test expects
        // one viewer, 30 income and one new fan from this.
        b.giveDiamonds(fan, 100);
        b.call(fan, "/live/entry", "{\"lid\":" + lid + "}");
        b.call(fan, "/gift/send", "{\"lid\":" + lid + ",\"tid\":" + hostUid + ",\"gid\":2,\"count\":3}");
        b.call(fan, "/relation/follow", "{\"tid\":" + hostUid + ",\"onoff\":1}");
        // the host's screen counts the audience and the income as they come
        assertTrue(ChatPeer.waitFor(() -> texts(push).containsAll(List.of("1", "30")), 5000));
        assertEquals("1", ((TextView) room.getView().findViewById(R.id.audience_tv)).getText().toString());
        assertEquals("30", ((TextView) room.getView().findViewById(R.id.income_tv)).getText().toString());

        push.findViewById(R.id.iv_live_off).performClick();
        AppHost.settle(push, 300);
        // The end button shows a ConfirmDialog in the activity's fragment manager under the tag
        // "confirmDialog", and its OK ends the live.
        ConfirmDialog confirm = (ConfirmDialog) ((FragmentActivity) push).getSupportFragmentManager().findFragmentByTag("confirmDialog");
        dialogView(confirm, R.id.tvOK).performClick();
        AppHost.settle(push, 1500);

        // After ending, the backend holds no room for the host. The finish page shows 30 profit,
        // +1 new fan, and Finn as the top giver with 30.
        assertNull(b.liveRoomOf(hostUid));
        assertTrue(current(push) instanceof HostLiveFinishFragment);
        assertEquals("30", ((TextView) push.findViewById(R.id.atv_profit)).getText().toString());
        assertEquals("+1", ((TextView) push.findViewById(R.id.atv_new_fans)).getText().toString());
        assertEquals("Finn", ((TextView) push.findViewById(R.id.atv_mvp_name)).getText().toString());
        assertEquals("30", ((TextView) push.findViewById(R.id.atv_mvp_bean)).getText().toString());
        // Closing the finish page finishes the push activity.
        push.findViewById(R.id.aiv_finish_close).performClick();
        AppHost.settle(push, 300);
        assertTrue(push.isFinishing());
    }

    @Test
    public void endingALiveTheServerAlreadyEndedKeepsTheRoom() {
        StandInBackend b = AppHost.backend();
        String token = b.createAccount("Ida", "5552010", "pw");
        Activity push = hostOpensPushScreen(token);
        goLive(push);
        long lid = b.liveRoomOf(b.uidOf(token)).get("lid").getAsLong();
        // the host's IM is down while the server ends the room: no live-complete message reaches it
        com.lorbevia.sugar.im.IMClient.release();
        b.call(token, "/live/off", "{\"lid\":" + lid + "}");

        push.findViewById(R.id.iv_live_off).performClick();
        AppHost.settle(push, 300);
        ConfirmDialog confirm = (ConfirmDialog) ((FragmentActivity) push).getSupportFragmentManager().findFragmentByTag("confirmDialog");
        dialogView(confirm, R.id.tvOK).performClick();
        AppHost.settle(push, 1000);
        // When the end request meets a room the server already closed, the push screen is expected
        // to stay on the live container with the activity still open.
        assertTrue(current(push) instanceof LiveContainerFragment);
        assertFalse(push.isFinishing());
    }

    @Test
    public void anchorMoreMenuOpensBeautyAndFlipsCamera() {
        String token = AppHost.backend().createAccount("Max", "5552008", "pw");
        Activity push = hostOpensPushScreen(token);
        LiveFragment live = goLive(push);
        live.getView().findViewById(R.id.more_iv).performClick();
        AppHost.settle(push, 300);
        AnchorMoreDialog more = shown(live, AnchorMoreDialog.class);
        assertNotNull(more);
        // Flipping the camera closes the menu (isAdded turns false). The menu is opened again to
        // reach first_function_tv, which opens the beauty dialog under the live fragment.
        dialogView(more, R.id.flip_tv).performClick();
        AppHost.settle(push, 1000);
        assertFalse(more.isAdded());
        live.getView().findViewById(R.id.more_iv).performClick();
        AppHost.settle(push, 1000);
        more = shown(live, AnchorMoreDialog.class);
        assertNotNull(more);
        dialogView(more, R.id.first_function_tv).performClick();
        AppHost.settle(push, 300);
        assertNotNull(shown(live, BeautySettingDialog.class));
    }

    @Test
    public void hostTurnsRoomPrivateAndSeesPrivateIncome() {
        StandInBackend b = AppHost.backend();
        String token = b.createAccount("Sam", "5552009", "pw");
        Activity push = hostOpensPushScreen(token);
        LiveFragment live = goLive(push);
        long hostUid = b.uidOf(token);
        long publicLid = b.liveRoomOf(hostUid).get("lid").getAsLong();
        // Going private takes two confirmations: tv_confirm in SecretLiveChangeDialog, then
        // confirm_ok_tv in a SecretLiveChangeConfirmDialog shown under that dialog.
        live.getView().findViewById(R.id.lock_iv).performClick();
        AppHost.settle(push, 300);
        SecretLiveChangeDialog change = shown(live, SecretLiveChangeDialog.class);
        assertNotNull(change);
        dialogView(change, R.id.tv_confirm).performClick();
        AppHost.settle(push, 300);
        SecretLiveChangeConfirmDialog sure = shown(change, SecretLiveChangeConfirmDialog.class);
        dialogView(sure, R.id.confirm_ok_tv).performClick();
        AppHost.settle(push, 1500);

        // The private room is expected to be secret and priced per period at 10, under a lid
        // different from the public one.
        JsonObject room = b.liveRoomOf(hostUid);
        assertTrue(room.get("secret").getAsBoolean());
        assertTrue(room.get("priceInPeriodOn").getAsBoolean());
        assertEquals(10, room.get("priceInPeriod").getAsInt());
        assertTrue(room.get("lid").getAsLong() != publicLid);

        // Once the room is private, lock_iv opens SecretLiveDataDialog instead. It asks
        // /live/getPrivacyIncome and shows "0" while nobody has paid.
        live.getView().findViewById(R.id.lock_iv).performClick();
        AppHost.settle(push, 1000);
        SecretLiveDataDialog data = shown(live, SecretLiveDataDialog.class);
        assertNotNull(data);
        assertTrue(b.calls().contains("/live/getPrivacyIncome"));
        assertEquals("0", ((TextView) dialogView(data, R.id.tv_income)).getText().toString());

        // a viewer pays the room's first minute: the next look shows the payer and the diamonds
        String payer = b.createAccount("Pal", "5552012", "pw");
        b.giveDiamonds(payer, 10);
        b.call(payer, "/live/pay/price/minute/first", "{\"lid\":" + room.get("lid").getAsLong() + "}");
        // The dialog is dismissed and opened again so that it fetches anew. After the 10-diamond
        // payment it shows income "10" and viewer "1".
        data.dismiss();
        live.getView().findViewById(R.id.lock_iv).performClick();
        AppHost.settle(push, 1000);
        data = shown(live, SecretLiveDataDialog.class);
        assertEquals("10", ((TextView) dialogView(data, R.id.tv_income)).getText().toString());
        assertEquals("1", ((TextView) dialogView(data, R.id.tv_viewer)).getText().toString());
    }
    // G7: the host removes an admin from the audience dialog's admin page; a second tap before the
    // answer comes removes nothing more
    @Test
    public void hostRemovesAnAdminTappedTwice() {
        StandInBackend b = AppHost.backend();
        String token = b.createAccount("Ada", "5552013", "pw");
        String helper = b.createAccount("Abe", "5552014", "pw");
        Activity push = hostOpensPushScreen(token);
        LiveFragment live = goLive(push);
        long lid = b.liveRoomOf(b.uidOf(token)).get("lid").getAsLong();
        b.call(helper, "/live/entry", "{\"lid\":" + lid + "}");
        // The helper enters the room first, then the host makes them admin through
        // /live/user/setadmin, so the admin page has exactly one row.
        b.call(token, "/live/user/setadmin", "{\"lid\":" + lid + ",\"tid\":" + b.uidOf(helper) + ",\"onoff\":true}");
        live.getView().findViewById(R.id.audience_tv).performClick();
        AppHost.settle(push, 1200);
        // The admin page is nested inside the audience dialog, so the recursive search of
        // LiveWatchJobsTest.find is needed to reach it.
        AdminFragment admins = LiveWatchJobsTest.find(push, AdminFragment.class);
        RecyclerView list = admins.getView().findViewById(R.id.admin_rv);
        View remove = row(list, 0).findViewById(R.id.admin_tv_remove);
        // Both clicks come before any settle, so the second lands while the first request is
        // unanswered. Afterwards the adapter data and the backend's /live/administers answer must
        // both be empty.
        remove.performClick();
        remove.performClick();
        AppHost.settle(push, 1000);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertTrue(b.call(token, "/live/administers", "{\"lid\":" + lid + "}").contains("[]"));
    }
}
