package com.lorbevia.sugar.ui.live;

import static com.lorbevia.sugar.ui.live.LiveWatchJobsTest.account;
import static com.lorbevia.sugar.ui.live.LiveWatchJobsTest.anchorOf;
import static com.lorbevia.sugar.ui.live.LiveWatchJobsTest.find;
import static com.lorbevia.sugar.ui.live.LiveWatchJobsTest.hostGoesLive;
import static com.lorbevia.sugar.ui.live.LiveWatchJobsTest.view;
import static com.lorbevia.sugar.ui.live.LiveWatchJobsTest.viewerOpensRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.im.ChatPeer;
import com.lorbevia.sugar.standin.StandInBackend;
import com.lorbevia.sugar.ui.live.dialog.DiamondInsufficientDialog;
import com.lorbevia.sugar.ui.live.dialog.HappyTimeDialog;
import com.lorbevia.sugar.ui.live.dialog.ItemsDialog;
import com.lorbevia.sugar.ui.live.dialog.SendSpeakerDialog;
import com.lorbevia.sugar.ui.live.fragment.LiveClearFragment;
import com.lorbevia.sugar.ui.me.vip.VipActivity;
import com.lorbevia.sugar.ui.rank.dialog.GiftDialog;
import com.lorbevia.sugar.ui.widget.BigGiftView;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.ui.widget.giftview.GiftFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class GiftItemsJobsTest {

    /** The gift panel's balance (GiftDialog's diamond count). */
    private static final int DIAMOND_TV = R.id.gift_tv_diamond;
    /** The panel's bag tab and VIP tab. */
    private static final int BAG_TAB = R.id.gift_ll_bag;
    private static final int VIP_TAB = R.id.gift_ll_vip;

    /** The gift page of the panel's tab (1 gifts, 2 VIP gifts, 3 bag). */
    static GiftFragment giftPage(FragmentManager fm, int type) {
        // Depth-first through added fragments only: each one is checked and then its child
        // fragment manager is searched, so the first match in that order is returned, or null when
        // there is none.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof GiftFragment && f.isAdded() && f.requireArguments().getInt("gift_type") == type) {
                return (GiftFragment) f;
            }
            if (f.isAdded()) {
                GiftFragment g = giftPage(f.getChildFragmentManager(), type);
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    /**
     * Pre-order depth-first search that can return the root itself. It returns the first view of
     * that class, or null when none is found.
     */
    static <T extends View> T firstOf(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = firstOf(((ViewGroup) root).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static long received(String asToken, long lid, String ofToken) {
        // Asks the backend, as asToken, about ofToken's user in that live, and reads
        // giftReceiveCount from the reply.
        String info = AppHost.backend().call(asToken, "/live/user/get", "{\"lid\":" + lid + ",\"tid\":" + AppHost.backend().uidOf(ofToken) + "}");
        return JsonParser.parseString(info).getAsJsonObject().get("giftReceiveCount").getAsLong();
    }

    /** Opens the room and taps the gift button; returns the activity. */
    static Activity openGiftPanel(String host, String viewer) {
        Activity top = viewerOpensRoom(viewer, anchorOf(host));
        top.findViewById(R.id.gift_iv).performClick();
        return AppHost.settle(top, 1200);
    }

    public static void tapFirstGift(Activity top, int type) {
        GiftFragment page = giftPage(((FragmentActivity) top).getSupportFragmentManager(), type);
        assertNotNull(page);
        RecyclerView grid = page.requireView().findViewById(R.id.rvGift);
        // Taps the icon of the grid's first laid-out child, which requires the page to exist and
        // its grid to hold at least one item.
        grid.getChildAt(0).findViewById(R.id.ivIcon).performClick();
        AppHost.settle(top, 1000);
    }

    @After
    public void endLives() {
        // Delegates to LiveWatchJobsTest's cleanup so that lives started through its helpers are
        // ended.
        new LiveWatchJobsTest().endLives();
    }

    @Test
    public void sendGiftFromPanelPaysFromBalance() {
        StandInBackend b = AppHost.backend();
        String host = account("Gina");
        String viewer = account("Gus");
        b.giveDiamonds(viewer, 100);
        JsonObject live = hostGoesLive(host, null);
        Activity top = openGiftPanel(host, viewer);
        GiftDialog panel = find(top, GiftDialog.class);
        assertNotNull(panel);
        assertEquals("100", ((TextView) view(panel, DIAMOND_TV)).getText().toString());

        tapFirstGift(top, 1);
        // The balance goes from 100 to 99, so the first gift on the gifts tab costs one diamond.
        // The backend, the panel text and the host's receive count must all agree.
        assertEquals(99, b.diamondsOf(viewer));
        assertEquals("99", ((TextView) view(panel, DIAMOND_TV)).getText().toString());
        assertEquals(1, received(host, live.get("lid").getAsLong(), host));
        // the VIP tab offers the VIP-only gift
        view(panel, VIP_TAB).performClick();
        AppHost.settle(top, 1000);
        RecyclerView vip = giftPage(((FragmentActivity) top).getSupportFragmentManager(), 2).requireView().findViewById(R.id.rvGift);
        assertEquals(1, vip.getAdapter().getItemCount());
        // it shows inside the panel's window, where the gift page was
        View vipPage = view(panel, R.id.gift_gv_vip);
        int[] at = new int[2];
        vipPage.getLocationInWindow(at);
        assertTrue(vipPage.isShown());
        // The page's top in the window plus its height must not exceed the dialog window's height,
        // which means the page is not pushed below the panel.
        assertTrue(at[1] + vipPage.getHeight() <= panel.getDialog().getWindow().getDecorView().getHeight());
        // a viewer without VIP who taps it is offered the VIP page
        tapFirstGift(top, 2);
        ConfirmDialog prompt = find(top, ConfirmDialog.class);
        assertNotNull(prompt);
        view(prompt, R.id.tvOK).performClick();
        assertTrue(AppHost.settle(top, 1000) instanceof VipActivity);
    }

    // J7: a viewer starts a happy time from the items panel, paying its price; a viewer who comes in later sees it
    @Test
    public void viewerStartsHappyTimeThatLaterViewersSee() {
        StandInBackend b = AppHost.backend();
        String host = account("Hope");
        String viewer = account("Hugo");
        b.giveDiamonds(viewer, 150);
        b.giveItem(viewer, "RED_PACKET", 1);
        hostGoesLive(host, null);
        Activity top = viewerOpensRoom(viewer, anchorOf(host));
        top.findViewById(R.id.items_iv).performClick();
        AppHost.settle(top, 1200);
        // Clicks the fourth child of the first RecyclerView in the items dialog's window, which
        // opens the HappyTimeDialog.
        firstOf(find(top, ItemsDialog.class).getDialog().getWindow().getDecorView(), RecyclerView.class).getChildAt(3).performClick();
        AppHost.settle(top, 1200);
        view(find(top, HappyTimeDialog.class), R.id.diamonds_instructions_iv).performClick();
        AppHost.settle(top, 800);
        view(find(top, com.lorbevia.sugar.ui.widget.ConfirmDialog.class), R.id.tvOK).performClick();
        AppHost.settle(top, 1000);
        // 150 diamonds given minus 50 left means starting the happy time charged 100.
        assertEquals(50, b.diamondsOf(viewer));

        Activity later = viewerOpensRoom(account("Ivy"), anchorOf(host));
        // The viewer who comes in later must see the happy-time amount as "10/10" once the room
        // has settled.
        AppHost.settle(later, 2000);
        assertEquals("10/10", ((TextView) later.findViewById(R.id.wm_happy_time_footer_amount)).getText().toString());
    }

    @Test
    public void clearScreenLayerOpensTheGiftPanel() {
        String host = account("Cleo");
        String viewer = account("Cal");
        hostGoesLive(host, null);
        Activity top = viewerOpensRoom(viewer, anchorOf(host));
        LiveClearFragment clear = find(top, LiveClearFragment.class);
        assertNotNull(clear);
        clear.requireView().findViewById(R.id.gift_iv).performClick();
        AppHost.settle(top, 1200);
        GiftDialog panel = find(top, GiftDialog.class);
        assertNotNull(panel);
        // This viewer was given no diamonds, so the panel shows a balance of "0".
        assertEquals("0", ((TextView) view(panel, DIAMOND_TV)).getText().toString());
    }

    @Test
    public void giftWithoutDiamondsOpensRechargePrompt() {
        StandInBackend b = AppHost.backend();
        String host = account("Nia");
        String viewer = account("Ned");
        JsonObject live = hostGoesLive(host, null);
        Activity top = openGiftPanel(host, viewer);
        tapFirstGift(top, 1);
        assertNotNull(find(top, DiamondInsufficientDialog.class));
        // The host's receive count stays 0, so nothing was sent.
        assertEquals(0, received(host, live.get("lid").getAsLong(), host));
    }

    @Test
    public void giftFromBagUsesTheBagNotDiamonds() {
        StandInBackend b = AppHost.backend();
        String host = account("Bea");
        String viewer = account("Ben");
        b.giveBagGift(viewer, 2, 1);
        JsonObject live = hostGoesLive(host, null);
        Activity top = openGiftPanel(host, viewer);
        view(find(top, GiftDialog.class), BAG_TAB).performClick();
        AppHost.settle(top, 1000);
        tapFirstGift(top, 3);
        // The viewer was never given diamonds, so a balance of 0 also shows none were spent. The
        // host's receive count comes from the bag gift alone.
        assertEquals(0, b.diamondsOf(viewer));
        assertEquals(10, received(host, live.get("lid").getAsLong(), host));
    }

    // J2/J3: a gift the IM server announces in the room shows its combo row and its chat line, and
    // a gift with an animation file opens the big-gift view, which plays that file
    @Test
    public void announcedGiftShowsComboRowAndChatLine() {
        StandInBackend b = AppHost.backend();
        String host = account("Rhea");
        String viewer = account("Rex");
        String giver = account("Gift giver");
        JsonObject live = hostGoesLive(host, null);
        long hostUid = b.uidOf(host);
        Activity top = viewerOpensRoom(viewer, anchorOf(host));
        // Waits up to 5000 ms until subs.live holds for the host and the viewer, so that the gift
        // is only sent once that check passes.
        assertTrue(ChatPeer.waitFor(() -> LiveWatchJobsTest.subs.live(hostUid, b.uidOf(viewer)), 5000));
        String animation = "/gift/anim/3.webp";
        // Counts earlier backend requests for the animation path, so the last check only passes
        // for a request made after this gift.
        int played = Collections.frequency(b.calls(), animation);
        b.giveDiamonds(giver, 500);
        // The gift is sent by the giver directly through the backend, not through this viewer's
        // UI, so only the room announcement can make it show here.
        b.call(giver, "/gift/send", "{\"lid\":" + live.get("lid") + ",\"tid\":" + hostUid + ",\"gid\":3,\"count\":1}");
        assertTrue(ChatPeer.waitFor(() -> LiveWatchJobsTest.texts(top.findViewById(R.id.gift_rd)).contains("Gift giver"), 8000));
        assertTrue(LiveWatchJobsTest.shows(top.findViewById(R.id.pub_pv), "sent Rocket"));
        assertNotNull(firstOf(top.getWindow().getDecorView(), BigGiftView.class));
        assertTrue(ChatPeer.waitFor(() -> Collections.frequency(b.calls(), animation) > played, 5000));
    }

    @Test
    public void speakerItemSendsAMessageToTheRoom() {
        StandInBackend b = AppHost.backend();
        String host = account("Sia");
        String viewer = account("Sam");
        // The viewer's only item is the one given here, so the first row of the items list opens
        // the speaker dialog.
        b.giveItem(viewer, "TRUMP", 1);
        hostGoesLive(host, null);
        Activity top = viewerOpensRoom(viewer, anchorOf(host));
        top.findViewById(R.id.items_iv).performClick();
        AppHost.settle(top, 1200);
        ItemsDialog items = find(top, ItemsDialog.class);
        assertNotNull(items);
        RecyclerView list = firstOf(items.getDialog().getWindow().getDecorView(), RecyclerView.class);
        assertTrue(list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        AppHost.settle(top, 1200);

        SendSpeakerDialog speaker = find(top, SendSpeakerDialog.class);
        assertNotNull(speaker);
        ((EditText) view(speaker, R.id.edt_content)).setText("hello room");
        AppHost.settle(top, 300);
        view(speaker, R.id.ll_send).performClick();
        AppHost.settle(top, 1000);
        // The message must reach the backend's speaker records and also show in the room's small
        // notification view.
        assertTrue(b.speakers().toString(), b.speakers().toString().contains("hello room"));
        assertTrue(LiveWatchJobsTest.shows(top.findViewById(R.id.small_notification_view), "hello room"));
    }

    @Test
    public void hostsHappyTimeShowsInTheRoom() {
        StandInBackend b = AppHost.backend();
        String host = account("Hal");
        String viewer = account("Hew");
        b.giveItem(host, "RED_PACKET", 1);
        b.giveDiamonds(host, 100);
        JsonObject live = hostGoesLive(host, null);
        Activity top = viewerOpensRoom(viewer, anchorOf(host));
        assertTrue(ChatPeer.waitFor(() -> LiveWatchJobsTest.subs.live(b.uidOf(host), b.uidOf(viewer)), 5000));
        View card = top.findViewById(R.id.happy_time_view);
        // Before the host uses the red packet the card must not show "10/10", so the later check
        // proves it was the host's action that made it show.
        assertFalse(LiveWatchJobsTest.texts(card).contains("10/10"));
        // Sent by the host directly through the backend with amount 10. The room must then show
        // the card counting 10 of 10.
        b.call(host, "/prop/useRedpack", "{\"lid\":" + live.get("lid").getAsLong() + ",\"pid\":\"RED_PACKET\",\"diamond\":100,\"amount\":10,\"time\":60}");
        // the happy-time card shows, counting the packs left
        assertTrue(LiveWatchJobsTest.shows(card, "10/10"));
    }
}
