/*
 * Tests the ranking dialogs inside a live room, reusing RankJobsTest's helpers for accounts, rooms
 * and gifts. One RankJobsTest instance opens the rooms, so its hostsGoOff ends them after each
 * test. enterRoom saves the viewer's session, launches the app and starts LivePlayActivity with
 * the host's Anchor fetched from /main/get. Each test taps a room view, finds the dialog anywhere
 * in the fragment tree with find, and reads names from its list's adapter data.
 */
package com.lorbevia.sugar.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.GiftRank;
import com.lorbevia.sugar.standin.StandInBackend;
import com.lorbevia.sugar.ui.SplashActivity;
import com.lorbevia.sugar.ui.live.activity.LivePlayActivity;
import com.lorbevia.sugar.ui.live.dialog.HourRankDialog;
import com.lorbevia.sugar.ui.rank.dialog.RankDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** E2/E3: the ranking dialogs of a room, opened by a viewer inside the room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class RoomRankJobsTest {
    /**
     * Kept as an instance because goLive records its rooms in that instance's list for hostsGoOff.
     */
    private final RankJobsTest rooms = new RankJobsTest();

    @After
    public void hostsGoOff() {
        rooms.hostsGoOff();
    }

    /**
     * Depth-first: checks each fragment, then searches its children before moving on to the next
     * sibling; it returns the first match, or null.
     */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Unlike RankJobsTest.names, reads only the adapter's data, with no top-three header.
     */
    static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (Object r : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            names.add(((GiftRank) r).getUser().getName());
        }
        return names;
    }

    /** The viewer starts the app and enters the host's room. */
    static Activity enterRoom(String viewer, String host) {
        StandInBackend b = AppHost.backend();
        AppHost.savedSession(viewer);
        Activity main = AppHost.launch(SplashActivity.class, 1500);
        // The /main/get reply is parsed directly into the Anchor that createIntent takes.
        Anchor anchor = new Gson().fromJson(b.call(viewer, "/main/get", "{\"tid\":" + b.uidOf(host) + "}"), Anchor.class);
        main.startActivity(LivePlayActivity.createIntent(main, anchor));
        Activity room = AppHost.settle(main, 1500);
        assertEquals(LivePlayActivity.class, room.getClass());
        return room;
    }

    // E2: the room's ranking lists who gave this host the most today, from the top of its page
    @Test
    public void roomRankingListsTheHostsGiversMostFirst() {
        String host = RankJobsTest.account("Dora");
        String lid = rooms.goLive(host);
        // Gus gives 2 rockets and Lia 5 to this host, while Lia2 gives 9 in this room to another
        // host; the expected list leaves Lia2 out, so only gifts to this host count.
        RankJobsTest.rockets(RankJobsTest.account("Gus"), host, lid, 2);
        RankJobsTest.rockets(RankJobsTest.account("Lia"), host, lid, 5);
        RankJobsTest.rockets(RankJobsTest.account("Lia2"), RankJobsTest.account("Elsewhere"), lid, 9);
        Activity room = enterRoom(RankJobsTest.account("Kit"), host);
        // The income view opens the RankDialog.
        room.findViewById(R.id.income_tv).performClick();
        AppHost.settle(room, 1000);
        RankDialog dialog = find(((FragmentActivity) room).getSupportFragmentManager(), RankDialog.class);
        ViewPager periods = dialog.getView().findViewById(R.id.vp_range);
        Fragment daily = ((FragmentPagerAdapter) periods.getAdapter()).getItem(0);
        AppHost.settle(room, 500);
        RecyclerView list = daily.getView().findViewById(R.id.rv_rank);
        // Exact order by amount: 5 rockets before 2.
        assertEquals("[Lia, Gus]", names(list).toString());
        int[] listAt = new int[2];
        int[] pageAt = new int[2];
        list.getLocationOnScreen(listAt);
        daily.getView().getLocationOnScreen(pageAt);
        // The list's top must sit at the page's top, with no header above it.
        assertEquals("the list starts at the page's top", pageAt[1], listAt[1]);
    }

    // E3: the hourly ranking of hosts, with the room's host in the self row
    @Test
    public void hourRankingShowsHostsAndTheRoomsHost() {
        String host = RankJobsTest.account("Hedy");
        String lid = rooms.goLive(host);
        // Two hosts are live and each has received gifts, so both must appear in the hourly list.
        RankJobsTest.rockets(RankJobsTest.account("Abe"), host, lid, 3);
        String other = RankJobsTest.account("Ines");
        String otherLid = rooms.goLive(other);
        RankJobsTest.rockets(RankJobsTest.account("Bo"), other, otherLid, 1);
        String viewer = RankJobsTest.account("Mo");
        Activity room = enterRoom(viewer, host);
        room.findViewById(R.id.hour_rank_tv).performClick();
        AppHost.settle(room, 1000);
        HourRankDialog dialog = find(((FragmentActivity) room).getSupportFragmentManager(), HourRankDialog.class);
        List<String> names = names(dialog.getDialog().findViewById(R.id.rank_hour_rv));
        assertTrue(names.toString(), names.containsAll(List.of("Hedy", "Ines")));
        // The self row shows the host of the room on screen, not the viewer.
        assertEquals("Hedy", ((TextView) dialog.getDialog().findViewById(R.id.rank_hour_tv_username)).getText().toString());
        // a listed host's avatar opens that host's live room: the room on screen (singleTop) turns to it
        RecyclerView rv = dialog.getDialog().findViewById(R.id.rank_hour_rv);
        // names comes straight from the adapter's data, so its index is used here as the adapter
        // position.
        rv.findViewHolderForAdapterPosition(names.indexOf("Ines")).itemView.findViewById(R.id.frame_rank_avatar).performClick();
        // The same LivePlayActivity stays on top rather than a new one being started.
        assertEquals(room, AppHost.settle(room, 1000));
        // The viewer now appears in the other room's audience, which shows the room really
        // switched.
        String audience = AppHost.backend().call(viewer, "/live/audiences", "{\"lid\":" + otherLid + ",\"offset\":0,\"limit\":20}");
        assertTrue(audience, audience.contains("\"Mo\""));
    }
}
