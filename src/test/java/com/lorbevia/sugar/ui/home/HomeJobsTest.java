/*
 * Robolectric tests of the home screen: its hot, new and follow tabs, the check-in and game
 * entries, search, the banner and bulletin ticker, and opening a live room from a list. Each test
 * creates fresh accounts, puts hosts live through the backend's own endpoints, then launches the
 * app from the splash screen as a viewer. The helpers then find the home fragment, switch its
 * pager to a page and locate rows by live title. Every live started with liveHost is recorded as a
 * token and live id pair, and the @After method ends each one.
 */
package com.lorbevia.sugar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.standin.StandInBackend;
import com.lorbevia.sugar.ui.MainActivity;
import com.lorbevia.sugar.ui.SplashActivity;
import com.lorbevia.sugar.ui.home.activity.SearchActivity;
import com.lorbevia.sugar.ui.home.fragment.FollowLiveFragment;
import com.lorbevia.sugar.ui.home.fragment.HomeFragment;
import com.lorbevia.sugar.ui.home.fragment.HotLiveFragment;
import com.lorbevia.sugar.ui.home.fragment.NewLiveFragment;
import com.lorbevia.sugar.ui.live.activity.LivePlayActivity;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.ui.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class HomeJobsTest {
    /**
     * Shared by every test in the run and post-incremented by account(), so each new account gets
     * a distinct phone number: the first is "5552000", the next "5552001", and so on.
     */
    private static int phone = 5552000;
    /**
     * One {token, lid} pair per host put live in the current test, read by hostsGoOff to end those
     * lives after the test.
     */
    private final List<String[]> liveHosts = new ArrayList<>();

    static String account(String name) {
        // Every account gets the password "pw"; the value createAccount returns is used by callers
        // as the session token.
        return AppHost.backend().createAccount(name, String.valueOf(phone++), "pw");
    }

    /** The host goes live through the backend's own endpoints with that title; returns its token. */
    String liveHost(String name, String title) {
        StandInBackend b = AppHost.backend();
        String token = account(name);
        // The streamName in the /live/prepare reply is required in the /live/on body, so these two
        // calls must run in this order.
        JsonObject prep = JsonParser.parseString(b.call(token, "/live/prepare", null)).getAsJsonObject();
        // The JSON body is built by string concatenation without escaping, so a title passed here
        // must not contain a quote or a backslash.
        JsonObject entry = JsonParser.parseString(b.call(token, "/live/on", "{\"streamName\":\""
                + prep.get("streamName").getAsString() + "\",\"title\":\"" + title + "\"}")).getAsJsonObject();
        // The live id is read from fullLive.live.lid in the /live/on reply and kept so teardown
        // can end this exact live with its own host's token.
        liveHosts.add(new String[]{token, entry.getAsJsonObject("fullLive").getAsJsonObject("live").get("lid").getAsString()});
        return token;
    }

    @After
    public void hostsGoOff() {
        for (String[] host : liveHosts) {
            // The lid is inserted as a bare JSON value, not a string.
            AppHost.backend().call(host[0], "/live/off", "{\"lid\":" + host[1] + "}");
        }
    }

    static Activity startAs(String token) {
        // The token is stored as the saved session before launch, so the splash screen starts with
        // this user signed in.
        AppHost.savedSession(token);
        return AppHost.launch(SplashActivity.class, 1500);
    }

    static HomeFragment home(Activity main) {
        // Looks only at the activity's top-level fragments and casts main to FragmentActivity, so
        // main must be one.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Shows the home page of that class and returns its list. */
    public static RecyclerView list(Activity main, Class<? extends Fragment> page) {
        HomeFragment home = home(main);
        // Pages are the home fragment's child fragments; the loop uses each page's index in this
        // list as the pager item, so it relies on the two orders matching.
        List<Fragment> pages = home.getChildFragmentManager().getFragments();
        for (int i = 0; i < pages.size(); i++) {
            if (page.isInstance(pages.get(i))) {
                ((ViewPager) home.getView().findViewById(R.id.pager_vpr)).setCurrentItem(i);
                // Lets the page switch and any loading it starts run before the page's view and
                // list are read.
                AppHost.settle(main, 1000);
                return pages.get(i).getView().findViewById(R.id.rv_anchors);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** The row of the live with that title (scrolled to), or null. */
    public static View row(Activity main, RecyclerView rv, String title) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        List<?> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            if (item instanceof Anchor && title.equals(((Anchor) item).getLive().getTitle())) {
                // Adapter positions count header rows but getData() does not; with one header,
                // data index 3 is adapter position 4.
                int position = adapter.getHeaderLayoutCount() + i;
                // Scrolling first makes the row laid out, because findViewHolderForAdapterPosition
                // finds only bound rows.
                rv.scrollToPosition(position);
                AppHost.settle(main, 200);
                return rv.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        // Null when no Anchor item has this title; callers check the result with assertNotNull.
        return null;
    }

    static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        // Keeps data order and skips items that are not Anchor, such as banner rows.
        for (Object item : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            if (item instanceof Anchor) {
                titles.add(((Anchor) item).getLive().getTitle());
            }
        }
        return titles;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(view, texts);
        return texts;
    }

    // C1
    @Test
    public void homeShowsHotNewFollowTabsAndOpensSearch() {
        Activity main = startAs(account("Hal"));
        assertEquals(MainActivity.class, main.getClass());
        List<String> texts = texts(main.getWindow().getDecorView());
        // The message lists every text found, so a failure shows what the screen does show.
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.sg_tab_hot)));
        assertTrue(texts.contains(main.getString(R.string.sg_tab_new)));
        assertTrue(texts.contains(main.getString(R.string.sg_tab_follow)));
        // no check-in offered: its entry stays hidden
        assertFalse(main.findViewById(R.id.checkin_iv).isShown());
        // the game centre the server offers opens over home
        main.findViewById(R.id.game_icon).performClick();
        AppHost.settle(main, 800);
        Fragment game = null;
        // Searches each top-level fragment's child manager for the "gameDialog" tag; the
        // conditional keeps the first match found instead of overwriting it.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            game = game != null ? game : f.getChildFragmentManager().findFragmentByTag("gameDialog");
        }
        // The dialog's url argument must start with the backend's base URL plus /game/index.html.
        assertTrue(game.requireArguments().getString("url").startsWith(AppHost.backend().baseUrl() + "/game/index.html"));
        main.findViewById(R.id.search_iv).performClick();
        assertEquals(SearchActivity.class, AppHost.settle(main, 1000).getClass());
    }

    // C1: the check-in page opens by itself once, later only from its entry
    @Test
    public void offeredCheckinOpensByItselfOnlyOnce() {
        StandInBackend b = AppHost.backend();
        // With a check-in URL set on the backend, the first start opens the check-in web page
        // instead of main.
        b.setCheckinUrl("sugarlive://webview?url=http%3A%2F%2F127.0.0.1%2Fcheckin&title=Check-in");
        try {
            String token = account("Cora");
            assertEquals(WebViewActivity.class, startAs(token).getClass());
            // The second launch reuses the same saved session; landing on main shows the automatic
            // open happened only once.
            Activity main = AppHost.launch(SplashActivity.class, 1500);
            assertEquals(MainActivity.class, main.getClass());
            main.findViewById(R.id.checkin_iv).performClick();
            assertEquals(WebViewActivity.class, AppHost.settle(main, 1000).getClass());
        } finally {
            // Reset in finally so later tests start with no check-in offered, even if an assertion
            // above fails.
            b.setCheckinUrl(null);
        }
    }

    // C2
    @Test
    public void hotListShowsLivesBannerAndBulletinsWhichOpenPages() {
        StandInBackend b = AppHost.backend();
        String host = liveHost("Sol", "Sunset jam");
        long hostUid = b.uidOf(host);
        b.addBanner("Festival", "http://127.0.0.1/banner.png", "sugarlive://profile?tid=" + hostUid);
        // Bulletin type 2 with a jump URL to the host's profile; the tap on the ticker below
        // follows it to UserInfoActivity.
        b.addBulletin(2, "{\"giftName\":\"Rocket\",\"jumpUrl\":\"sugarlive://profile?tid=" + hostUid + "\"}");
        Activity main = startAs(account("Hugo"));
        RecyclerView rv = list(main, HotLiveFragment.class);
        View row = row(main, rv, "Sunset jam");
        assertNotNull(titles(rv).toString(), row);
        assertTrue(texts(row).contains("Sol"));
        boolean banner = false;
        for (Object item : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            // Item type 2 marks a banner row here; |= keeps the flag true once any item matches.
            banner |= ((MultiItemEntity) item).getItemType() == 2;
        }
        assertTrue(banner);
        // the bulletin ticker is the list's header
        rv.scrollToPosition(0);
        AppHost.settle(main, 200);
        View ticker = rv.getRootView().findViewById(R.id.bulletin_view);
        assertTrue(texts(ticker).toString(), texts(ticker).contains(main.getString(R.string.msg_super_gift_bulletin_tag)));
        ViewGroup switcher = ticker.findViewById(R.id.view_switcher);
        // The switcher's first child is the bulletin on show; tapping it opens the jump target.
        switcher.getChildAt(0).performClick();
        assertEquals(UserInfoActivity.class, AppHost.settle(main, 1000).getClass());
    }

    // C2: bulletins of a type the app does not know are left out of the ticker
    @Test
    public void hotListShowsWhenNoBulletinIsOfAKnownType() {
        // Clearing first leaves only the type-9 bulletin, which the app does not know, so the
        // ticker has nothing to show.
        AppHost.backend().clearBulletins();
        AppHost.backend().addBulletin(9, "{\"giftName\":\"Kite\"}");
        liveHost("Ula", "Quiet room");
        Activity main = startAs(account("Ivo"));
        assertNotNull(row(main, list(main, HotLiveFragment.class), "Quiet room"));
    }

    // C3
    @Test
    public void newListShowsTheNewestLiveFirst() {
        liveHost("Nell", "Morning run");
        // Started after "Morning run", so the new list is expected to put it first.
        liveHost("Nico", "Late show");
        Activity main = startAs(account("Nora"));
        List<String> titles = titles(list(main, NewLiveFragment.class));
        assertEquals("Late show", titles.get(0));
        assertEquals("Morning run", titles.get(1));
    }

    // C3: an empty list reloads when tapped
    @Test
    public void emptyNewListReloadsOnTap() {
        // Ends every live so the new list starts empty and its empty view is shown.
        AppHost.backend().endAllLives();
        Activity main = startAs(account("Ema"));
        RecyclerView rv = list(main, NewLiveFragment.class);
        assertTrue(titles(rv).isEmpty());
        liveHost("Eli", "First light");
        ((ViewGroup) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getEmptyView()).getChildAt(0).performClick();
        AppHost.settle(main, 1000);
        // The list's string form "[First light]" checks that there is exactly one title.
        assertEquals("[First light]", titles(rv).toString());
    }

    // C4: nobody followed -> recommendations under a header; following one moves it to the list
    @Test
    public void followListRecommendsUntilFollowedThenShowsFollowedLives() {
        StandInBackend b = AppHost.backend();
        String host = liveHost("Fay", "Quiet corner");
        String viewer = account("Finn");
        Activity main = startAs(viewer);
        RecyclerView rv = list(main, FollowLiveFragment.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // One header layout is the recommendation header shown while the viewer follows nobody.
        assertEquals(1, adapter.getHeaderLayoutCount());
        View row = row(main, rv, "Quiet corner");
        assertNotNull(row);
        row.findViewById(R.id.ll_info).performClick();
        AppHost.settle(main, 1000);
        // Confirms through the backend's follow list that tapping ll_info made the viewer follow
        // the host.
        assertTrue(b.call(viewer, "/main/list/follow", "{\"offset\":0,\"limit\":20}").contains("Quiet corner"));
        assertFalse(titles(rv).contains("Quiet corner"));
        // next start: the followed live is listed, without the recommendation header
        main = AppHost.launch(SplashActivity.class, 1500);
        rv = list(main, FollowLiveFragment.class);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount());
        assertEquals(1, titles(rv).size());
        assertEquals("Quiet corner", titles(rv).get(0));
    }

    // C4/C5: the cell's children select, deselect and follow; the cell itself opens the room
    @Test
    public void cellSelectsDeselectsAndOpensTheRoom() {
        liveHost("Rio", "Rooftop");
        Activity main = startAs(account("Rae"));
        RecyclerView rv = list(main, NewLiveFragment.class);
        View row = row(main, rv, "Rooftop");
        row.findViewById(R.id.layout_live).performClick();
        AppHost.settle(main, 200);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_select).getVisibility());
        row.findViewById(R.id.fl_cover).performClick();
        AppHost.settle(main, 200);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ll_select).getVisibility());
        row.performClick();
        Activity top = AppHost.settle(main, 1500);
        assertEquals(LivePlayActivity.class, top.getClass());
    }

    // C5 from the hot list: the index passed for swiping counts anchors only, not the banner row
    @Test
    public void hotListOpensTheTappedRoomWithItsIndexAmongLives() {
        AppHost.backend().addBanner("Promo", "http://127.0.0.1/promo.png", "sugarlive://charge");
        // Puts seven hosts live alongside one banner whose link does not open a room.
        for (int i = 1; i <= 7; i++) {
            liveHost("Ty" + i, "Tea " + i);
        }
        Activity main = startAs(account("Tess"));
        RecyclerView rv = list(main, HotLiveFragment.class);
        List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        Anchor afterBanner = null;
        // Starts at 1 so each item can be compared with the one before it; the loop stops at the
        // first Anchor right after a banner row.
        for (int i = 1; i < data.size() && afterBanner == null; i++) {
            if (((MultiItemEntity) data.get(i - 1)).getItemType() == 2) {
                afterBanner = (Anchor) data.get(i);
            }
        }
        assertNotNull(afterBanner);
        List<Anchor> anchors = new ArrayList<>();
        for (Object item : data) {
            if (item instanceof Anchor) {
                anchors.add((Anchor) item);
            }
        }
        row(main, rv, afterBanner.getLive().getTitle()).performClick();
        Activity top = AppHost.settle(main, 1500);
        assertEquals(LivePlayActivity.class, top.getClass());
        // The "index" extra counts anchors only: for data [A0, A1, banner, A2], A2 is at data
        // index 3 but anchor index 2, so 2 is expected.
        assertEquals(anchors.indexOf(afterBanner), top.getIntent().getIntExtra("index", -1));
        // The "anchor" parcelable extra must carry the same live that was tapped.
        Anchor opened = top.getIntent().getParcelableExtra("anchor");
        assertEquals(afterBanner.getLive().getTitle(), opened.getLive().getTitle());
    }
}
