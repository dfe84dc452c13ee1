/*
 * Tests the search screen reached from home: each test logs in through HomeJobsTest.startAs, taps
 * the search icon, types a keyword, waits out the input delay and reads the result rows and the
 * recommended header. Accounts get phone numbers from their own counter. A test may start one live
 * through goLive, and the @After hook ends it.
 */
package com.lorbevia.sugar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.standin.StandInBackend;
import com.lorbevia.sugar.ui.home.activity.SearchActivity;
import com.lorbevia.sugar.ui.live.activity.LivePlayActivity;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class SearchJobsTest {
    /**
     * Post-incremented on every account so each one gets a new phone string, starting from a
     * different value than HomeJobsTest's counter.
     */
    private static int phone = 5553000;
    /**
     * Token and lid of the single live a test may start. They stay null when no test in this
     * instance went live, and hostGoesOff then does nothing.
     */
    private String liveToken;
    private String liveLid;

    static String account(String name) {
        return AppHost.backend().createAccount(name, String.valueOf(phone++), "pw");
    }

    void goLive(String token, String title) {
        StandInBackend b = AppHost.backend();
        // The streamName from /live/prepare is required by /live/on, so the calls run in this
        // order. The lid is then read from fullLive.live in the reply.
        JsonObject prep = JsonParser.parseString(b.call(token, "/live/prepare", null)).getAsJsonObject();
        JsonObject entry = JsonParser.parseString(b.call(token, "/live/on", "{\"streamName\":\""
                + prep.get("streamName").getAsString() + "\",\"title\":\"" + title + "\"}")).getAsJsonObject();
        liveToken = token;
        liveLid = entry.getAsJsonObject("fullLive").getAsJsonObject("live").get("lid").getAsString();
    }

    @After
    public void hostGoesOff() {
        if (liveToken != null) {
            AppHost.backend().call(liveToken, "/live/off", "{\"lid\":" + liveLid + "}");
        }
    }

    /** The viewer opens search from home and types the keyword; returns the search screen. */
    static Activity search(String viewer, String keyword) {
        Activity main = HomeJobsTest.startAs(viewer);
        main.findViewById(R.id.search_iv).performClick();
        Activity search = AppHost.settle(main, 1000);
        assertEquals(SearchActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.et_keyword)).setText(keyword);
        // the search waits until typing has paused for 600 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        AppHost.settle(search, 1000);
        return search;
    }

    /** The result row of the user with that name. */
    static View row(Activity search, String name) {
        RecyclerView rv = search.findViewById(R.id.rv_search);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Every data item is cast to Anchor, and each name is collected so that a failed
            // lookup can report what the list held.
            Anchor a = (Anchor) adapter.getData().get(i);
            names.add(a.getUserBase().getName());
            if (name.equals(a.getUserBase().getName())) {
                // The data index is shifted by the header count to get the adapter position. This
                // assumes the row is already laid out, since no scrolling happens here.
                return rv.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + i).itemView;
            }
        }
        throw new AssertionError(name + " not in " + names);
    }

    // D1: search by name, follow from the row, open the profile
    @Test
    public void searchByNameFollowsAndOpensProfile() {
        StandInBackend b = AppHost.backend();
        String quill = account("Quillon");
        String viewer = account("Vera");
        // A lowercase part of the name, so the search is expected to find "Quillon" from a partial
        // keyword in another case.
        Activity search = search(viewer, "quill");
        View row = row(search, "Quillon");
        TextView follow = row.findViewById(R.id.text_follow);
        assertTrue(follow.isEnabled());
        follow.performClick();
        AppHost.settle(search, 1000);
        JsonObject got = JsonParser.parseString(b.call(viewer, "/main/get", "{\"tid\":" + b.uidOf(quill) + "}")).getAsJsonObject();
        // The backend's relation for the viewer and Quillon confirms the follow was stored, not
        // just shown.
        assertTrue(got.getAsJsonObject("relation").get("follow").getAsBoolean());
        // After following, the row's follow button is looked up again and must be disabled.
        assertFalse(row(search, "Quillon").findViewById(R.id.text_follow).isEnabled());
        row(search, "Quillon").findViewById(R.id.ll_search_user).performClick();
        assertEquals(UserInfoActivity.class, AppHost.settle(search, 1000).getClass());
    }

    // D1: a live user's row and the recommended header open the room; the id finds the user
    @Test
    public void liveResultAndRecommendedHeaderOpenTheRoom() {
        StandInBackend b = AppHost.backend();
        String host = account("Juniper");
        goLive(host, "Garden");
        // The keyword is the host's uid minus 100000, a number rather than a name.
        long shortId = b.uidOf(host) - 100000;
        Activity search = search(account("Wade"), String.valueOf(shortId));
        RecyclerView header = search.findViewById(R.id.rv_live_title);
        List<String> recommended = new ArrayList<>();
        for (Object a : ((BaseQuickAdapter<?, ?>) header.getAdapter()).getData()) {
            recommended.add(((Anchor) a).getUserBase().getName());
        }
        assertTrue(recommended.toString(), recommended.contains("Juniper"));
        row(search, "Juniper").findViewById(R.id.ll_search_user).performClick();
        Activity top = AppHost.settle(search, 1500);
        assertEquals(LivePlayActivity.class, top.getClass());
        // The backend must have received a /main/get call on the way to opening the room.
        assertTrue(b.calls().contains("/main/get"));
    }

    // D1: nothing found -> the list shows no rows
    @Test
    public void unknownKeywordFindsNobody() {
        Activity search = search(account("Xan"), "nobody-by-this-name");
        RecyclerView rv = search.findViewById(R.id.rv_search);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        // The backend must have received a /main/search/user call, so the empty list is the answer
        // to a real search and not a search that never ran.
        assertTrue(AppHost.backend().calls().contains("/main/search/user"));
    }
}
