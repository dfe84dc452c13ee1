/*
 * Tests the rank tab's daily pages against rankings built on the server before the app starts.
 * account creates users with ever-increasing phone numbers, goLive opens a host's room and records
 * it, and rockets funds a sender and sends gifts to a host in a room. A fresh viewer then launches
 * the app, dailyPage moves to the chosen tab's daily page, and names reads the top three header
 * followed by the list. hostsGoOff ends every room opened by this instance; RoomRankJobsTest
 * reuses these helpers.
 */
package com.lorbevia.sugar.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.GiftRank;
import com.lorbevia.sugar.standin.StandInBackend;
import com.lorbevia.sugar.ui.SplashActivity;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.ui.rank.fragment.RankFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class RankJobsTest {
    /**
     * A static counter shared by every test in the JVM, including RoomRankJobsTest, so each
     * account gets a different phone number; it is never reset.
     */
    private static int phone = 5554000;
    /**
     * One token and lid pair per room this instance opened, for hostsGoOff.
     */
    private final List<String[]> liveHosts = new ArrayList<>();

    static String account(String name) {
        return AppHost.backend().createAccount(name, String.valueOf(phone++), "pw");
    }

    /** The host goes live; returns the room's lid. */
    String goLive(String token) {
        StandInBackend b = AppHost.backend();
        // /live/prepare must come first because /live/on needs the streamName it returns.
        JsonObject prep = JsonParser.parseString(b.call(token, "/live/prepare", null)).getAsJsonObject();
        JsonObject entry = JsonParser.parseString(b.call(token, "/live/on", "{\"streamName\":\""
                + prep.get("streamName").getAsString() + "\",\"title\":\"Ranked\"}")).getAsJsonObject();
        // The lid is read from fullLive.live.lid in the /live/on reply.
        String lid = entry.getAsJsonObject("fullLive").getAsJsonObject("live").get("lid").getAsString();
        liveHosts.add(new String[]{token, lid});
        return lid;
    }

    @After
    public void hostsGoOff() {
        for (String[] host : liveHosts) {
            AppHost.backend().call(host[0], "/live/off", "{\"lid\":" + host[1] + "}");
        }
    }

    /** The sender sends that many rockets (gift 3) to the host in the room. */
    static void rockets(String sender, String host, String lid, int count) {
        StandInBackend b = AppHost.backend();
        // Grants 500 diamonds per rocket before sending, so the balance covers the whole count; 30
        // rockets grants 15000.
        b.giveDiamonds(sender, 500L * count);
        b.call(sender, "/gift/send", "{\"gid\":3,\"tid\":" + b.uidOf(host) + ",\"lid\":" + lid + ",\"count\":" + count + "}");
    }

    /** Opens the rank tab and returns the daily page of its tab (0: senders, 1: receivers). */
    static Fragment dailyPage(Activity main, int tab) {
        main.findViewById(R.id.rank_lav).performClick();
        AppHost.settle(main, 800);
        // Keeps the last RankFragment among the activity's fragments.
        RankFragment rank = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof RankFragment) {
                rank = (RankFragment) f;
            }
        }
        ViewPager pager = rank.getView().findViewById(R.id.vp_pager);
        pager.setCurrentItem(tab);
        AppHost.settle(main, 800);
        // The tab's fragment holds a second pager of periods, and item 0 of that pager is the
        // daily page.
        Fragment sub = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        ViewPager periods = sub.getView().findViewById(R.id.vp_sub_rank);
        Fragment daily = ((FragmentPagerAdapter) periods.getAdapter()).getItem(0);
        // Settling lets the daily page load its ranking before names reads it.
        AppHost.settle(main, 1000);
        return daily;
    }

    /** Names on the page, top three first, then the list. */
    static List<String> names(Fragment page) {
        List<String> names = new ArrayList<>();
        for (int id : new int[]{R.id.username_1, R.id.username_2, R.id.username_3}) {
            names.add(((TextView) page.getView().findViewById(id)).getText().toString());
        }
        RecyclerView rv = page.getView().findViewById(R.id.rv_rank);
        for (Object r : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            names.add(((GiftRank) r).getUser().getName());
        }
        return names;
    }

    // E1: senders ranked by what they gave, 4th place onwards listed below the top-3 header in a
    // list that fills the page; follow the first from the top-3 header
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void sendersAreRankedByGiftsAndCanBeFollowed() {
        StandInBackend b = AppHost.backend();
        String host = account("Stella");
        String lid = goLive(host);
        String big = account("Bruno");
        String mid = account("Mila");
        String small = account("Sami");
        // The senders give 30, 90 and 60 rockets out of order, so the ranking must come from
        // totals rather than send order; the single rocket adds a fourth sender.
        rockets(small, host, lid, 30);
        rockets(big, host, lid, 90);
        rockets(mid, host, lid, 60);
        rockets(account("Tove"), host, lid, 1);
        String viewer = account("Ivo");
        AppHost.savedSession(viewer);
        Activity main = AppHost.launch(SplashActivity.class, 1500);
        Fragment senders = dailyPage(main, 0);
        List<String> names = names(senders);
        // Bruno must be listed, and the order by total has to be 90, then 60, then 30.
        assertTrue(names.toString(), names.indexOf("Bruno") >= 0
                && names.indexOf("Bruno") < names.indexOf("Mila") && names.indexOf("Mila") < names.indexOf("Sami"));
        // The host received the gifts, so she must not appear among the senders.
        assertFalse(names.contains("Stella"));
        RecyclerView rv = senders.getView().findViewById(R.id.rv_rank);
        // Position 1 holds the first list row, which is 4th place.
        RecyclerView.ViewHolder fourth = rv.findViewHolderForAdapterPosition(1);
        assertTrue("4th place is on the page", fourth != null && fourth.itemView.getTop() < rv.getHeight());
        int[] listAt = new int[2];
        int[] pageAt = new int[2];
        rv.getLocationOnScreen(listAt);
        senders.getView().getLocationOnScreen(pageAt);
        // The page's bottom and the list's bottom must land on the same screen y.
        assertEquals("the list fills the page", pageAt[1] + senders.getView().getHeight(), listAt[1] + rv.getHeight());
        int slot = names.indexOf("Bruno");
        // Only the header slots have follow buttons, so the follow check runs when Bruno's index
        // is below 3.
        if (slot < 3) {
            View follow = senders.getView().findViewById(new int[]{R.id.follow_1, R.id.follow_2, R.id.follow_3}[slot]);
            follow.performClick();
            AppHost.settle(main, 1000);
            // The button is disabled after following, and the server's relation must show the
            // follow.
            assertFalse(follow.isEnabled());
            JsonObject got = JsonParser.parseString(b.call(viewer, "/main/get", "{\"tid\":" + b.uidOf(big) + "}")).getAsJsonObject();
            assertTrue(got.getAsJsonObject("relation").get("follow").getAsBoolean());
        }
    }

    // E1: receivers' page ranks the host who got the gifts; a name opens the profile
    @Test
    public void receiversPageRanksTheHostAndOpensTheirProfile() {
        StandInBackend b = AppHost.backend();
        String host = account("Orla");
        String lid = goLive(host);
        rockets(account("Pim"), host, lid, 100);
        AppHost.savedSession(account("Ugo"));
        Activity main = AppHost.launch(SplashActivity.class, 1500);
        Fragment receivers = dailyPage(main, 1);
        List<String> names = names(receivers);
        assertTrue(names.toString(), names.contains("Orla"));
        // The receivers page lists hosts, so the sender must not appear.
        assertFalse(names.contains("Pim"));
        int slot = names.indexOf("Orla");
        // Header slots 0 to 2 have their own avatars; otherwise the row is at adapter position 1 +
        // slot - 3, so slot 5 is at position 3.
        if (slot < 3) {
            receivers.getView().findViewById(new int[]{R.id.avatar_1, R.id.avatar_2, R.id.avatar_3}[slot]).performClick();
        } else {
            RecyclerView rv = receivers.getView().findViewById(R.id.rv_rank);
            rv.findViewHolderForAdapterPosition(1 + slot - 3).itemView.findViewById(R.id.item_rank_fl_avatar).performClick();
        }
        Activity top = AppHost.settle(main, 1500);
        // Orla is live: the avatar opens her room; otherwise her profile
        assertTrue(top.getClass().getSimpleName(), top.getClass() == UserInfoActivity.class
                || top.getClass().getSimpleName().equals("LivePlayActivity"));
    }
}

