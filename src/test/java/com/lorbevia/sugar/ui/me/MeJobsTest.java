/*
 * Robolectric tests of the me tab and the screens it opens, each run against accounts made on the
 * backend for that test alone. A test seeds state through AppHost.backend() (accounts, diamonds,
 * follows, purchases) and signs in, either with openMeTab or with a saved session and a launch of
 * SplashActivity. It then drives the UI with tap, tapRow and clickText, checks the shown text and
 * asks the backend what was stored. WalletJobsTest imports these static helpers, so a change to
 * their signatures or behaviour reaches both classes.
 */
package com.lorbevia.sugar.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.manager.ActivityManager;
import com.lorbevia.sugar.ui.SplashActivity;
import com.lorbevia.sugar.ui.me.account.activity.LiveDataActivity;
import com.lorbevia.sugar.ui.me.account.fragment.LiveDataFragment;
import com.lorbevia.sugar.ui.me.info.activity.ContactActivity;
import com.lorbevia.sugar.ui.me.info.activity.EditNameBioActivity;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoEditActivity;
import com.lorbevia.sugar.ui.me.level.MyLevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class MeJobsTest {

    /** Puts the account on the device, starts the app and opens the me tab. */
    static Activity openMeTab(String token) {
        // The session is saved before the launch so the app starts already signed in with this
        // token.
        AppHost.savedSession(token);
        Activity main = AppHost.launch(SplashActivity.class, 1000);
        main.findViewById(R.id.me_lav).performClick();
        return AppHost.settle(main, 800);
    }

    /** Taps an entry of the me tab and returns the screen it opened. */
    static Activity tap(Activity top, int id) {
        // Callers assert the class of the returned activity, so a tap that opens the wrong screen,
        // or none, fails at that assertion and not at a later lookup by id.
        top.findViewById(id).performClick();
        return AppHost.settle(top, 1000);
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not in the activity's window.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Callers only use contains on the list, so the order and any duplicate texts don't
        // matter.
        AppHost.visibleTexts(root, out);
        return out;
    }

    static List<String> texts(Activity a) {
        // The window's decor view covers the action bar as well as the content, but a Dialog has a
        // window of its own and is not searched from here.
        return texts(a.getWindow().getDecorView());
    }

    /** Taps the child view id of a list row (0: the row), as the row's own click wiring does. */
    static void tapRow(RecyclerView list, int position, int childId) {
        // RecyclerView binds view holders only during layout, so the list is measured and laid out
        // at a fixed 1080x1920 first. Without this, findViewHolderForAdapterPosition returns null
        // and the next line throws; a position whose row falls outside that height gets no holder
        // either.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    static DialogFragment dialog(Activity a, String tag) {
        // Looks only in the activity's own fragment manager and returns null when no fragment has
        // the tag; a fragment under the tag that is not a DialogFragment throws
        // ClassCastException.
        return (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
    }

    static String newAccount(String name) {
        // The phone part is the current nanoTime modulo 100000000, at most eight digits, and
        // createAccount prefixes +62 to it; the password is always pw. Returns the new account's
        // token.
        return AppHost.backend().createAccount(name, String.valueOf(System.nanoTime() % 100000000), "pw");
    }

    @Test
    public void meTabShowsNameBalanceAndFollowCounts() {
        String token = newAccount("Lena");
        String fan = newAccount("Fan");
        // Sent as the fan's own request: Lena gains one fan and follows nobody, which matches the
        // 1 and 0 asserted below.
        AppHost.backend().call(fan, "/relation/follow", "{\"tid\":" + AppHost.backend().uidOf(token) + ",\"onoff\":true}");
        AppHost.backend().giveDiamonds(token, 250);
        AppHost.backend().giveDiamonds(fan, 10);
        // The beans count of 10 asserted below expects this gift, received by Lena, to count as
        // the 10 diamonds the fan was given.
        AppHost.backend().call(fan, "/gift/send", "{\"gid\":2,\"tid\":" + AppHost.backend().uidOf(token) + "}");
        Activity main = openMeTab(token);
        assertEquals("Lena", text(main, R.id.name_tv));
        assertEquals("250", text(main, R.id.balance_tv));
        assertEquals("1", text(main, R.id.fans_count_tv));
        assertEquals("0", text(main, R.id.following_count_tv));
        assertEquals("10", text(main, R.id.beans_count_tv));
    }

    @Test
    public void vipTipShowsDaysLeftOnlyWhileAVipRuns() {
        String token = newAccount("Nia");
        Activity main = openMeTab(token);
        // A new account has no VIP, so the tip asks the user to buy one instead of counting days.
        assertEquals(main.getString(R.string.buy_vip_please), text(main, R.id.tv_vip_tip));

        String vip = newAccount("Rex");
        AppHost.backend().giveDiamonds(vip, 1000);
        // The backend's call throws IllegalStateException on any answer but S_OK, so a refused
        // purchase stops the test here.
        AppHost.backend().call(vip, "/shop/vip/buy", "{\"code\":101}");
        // Signing in again on the same device replaces Nia's session with Rex's before the tab is
        // reopened.
        main = openMeTab(vip);
        // 30 days bought, a little less than 30 left: whole days round down
        assertEquals(String.format(main.getString(R.string.expiring_on_tip_day), 29), text(main, R.id.tv_vip_tip));
    }

    @Test
    public void profileOfAnotherUserFollowsThem() {
        String token = newAccount("Omar");
        String other = newAccount("Iris");
        long otherUid = AppHost.backend().uidOf(other);
        AppHost.savedSession(token);
        Activity main = AppHost.launch(SplashActivity.class, 1000);
        // The profile is opened by intent with the other user's uid, not through the UI.
        main.startActivity(UserInfoActivity.createIntent(main, otherUid));
        Activity profile = AppHost.settle(main, 1000);
        assertEquals(UserInfoActivity.class, profile.getClass());
        assertTrue(texts(profile).contains("Iris"));
        profile.findViewById(R.id.follow_fl).performClick();
        AppHost.settle(profile, 1000);
        // Followed is the message /relation/follow answers with when onoff is true, and the app is
        // expected to show it as a toast.
        assertEquals("Followed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        String info = AppHost.backend().call(token, "/user/get", "{\"tid\":" + otherUid + "}");
        assertTrue(info, info.contains("\"follow\":true"));
    }

    @Test
    public void profileMenuBlocksTheUser() {
        String token = newAccount("Tess");
        String other = newAccount("Troll");
        long otherUid = AppHost.backend().uidOf(other);
        AppHost.savedSession(token);
        Activity main = AppHost.launch(SplashActivity.class, 1000);
        main.startActivity(UserInfoActivity.createIntent(main, otherUid));
        Activity profile = AppHost.settle(main, 1000);
        profile.findViewById(R.id.more_img).performClick();
        AppHost.settle(profile, 300);
        // The menu is a Dialog with its own window, so it is searched from that window's decor
        // view and not from the profile's.
        View menu = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(menu, profile.getString(R.string.block));
        AppHost.settle(profile, 1000);
        assertTrue(AppHost.backend().call(token, "/relation/list/black", "{}").contains("Troll"));
    }

    /** Taps the shown text view with this text. */
    static void clickText(View root, String text) {
        // Every TextView under root whose text equals the given text is clicked: a match returns
        // only from that leaf, and the loop over a group's children carries on after it. Nothing
        // happens when no view matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                clickText(group.getChildAt(i), text);
            }
        }
    }

    @Test
    public void editProfileNameAndBioSavesOnServer() {
        String token = newAccount("Paul");
        Activity profile = tap(openMeTab(token), R.id.user_info_entry);
        assertEquals(UserInfoActivity.class, profile.getClass());
        // On the user's own profile this button opens the edit screen; on another user's profile
        // it opens a menu, as profileMenuBlocksTheUser shows.
        Activity edit = tap(profile, R.id.more_img);
        assertEquals(UserInfoEditActivity.class, edit.getClass());

        Activity editName = tap(edit, R.id.name_btn);
        assertEquals(EditNameBioActivity.class, editName.getClass());
        ((EditText) editName.findViewById(R.id.content_et)).setText("Pauline");
        editName.findViewById(R.id.done_tv).performClick();
        // Robolectric does not hand a finished activity's result back by itself. The intent that
        // edit started for a result is taken from its shadow and returned along with editName's
        // result code and data, which runs edit's onActivityResult.
        Intent sent = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(sent, shadowOf(editName).getResultCode(), shadowOf(editName).getResultIntent());
        AppHost.settle(edit, 1000);

        assertEquals("Pauline", text(edit, R.id.name_tv));
        assertTrue(AppHost.backend().call(token, "/user/get", "{}").contains("\"name\":\"Pauline\""));
    }

    @Test
    public void fansListShowsWhoFollowsMe() {
        String token = newAccount("Zoe");
        String fan = newAccount("Kai");
        AppHost.backend().call(fan, "/relation/follow", "{\"tid\":" + AppHost.backend().uidOf(token) + ",\"onoff\":true}");
        Activity contacts = tap(openMeTab(token), R.id.fans_entry);
        assertEquals(ContactActivity.class, contacts.getClass());
        // A second settle gives the fans list time to load before its texts are read.
        AppHost.settle(contacts, 800);
        assertTrue(texts(contacts).toString(), texts(contacts).contains("Kai"));
        // follow back from the row
        for (Fragment f : ((FragmentActivity) contacts).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lorbevia.sugar.ui.me.info.fragment.FansFragment) {
                tapRow(f.getView().findViewById(R.id.fragment_base_contact_rv), 0, R.id.item_contact_follow);
            }
        }
        AppHost.settle(contacts, 1000);
        assertTrue(AppHost.backend().call(token, "/relation/list/follow", "{}").contains("Kai"));
    }

    @Test
    public void contactsAndLiveDataTabsKeepTheirSettingsWhenRecreated() {
        String token = newAccount("Ria");
        AppHost.backend().call(newAccount("Tom"), "/relation/follow", "{\"tid\":" + AppHost.backend().uidOf(token) + ",\"onoff\":true}");
        Activity me = openMeTab(token);
        Activity contacts = tap(me, R.id.fans_entry);
        // recreate builds a new activity instance, so the old reference is not read; the top
        // activity tracked by ActivityManager is checked instead.
        contacts.recreate();
        AppHost.settle(contacts, 800);
        Activity fans = ActivityManager.getInstance().getTop();
        assertTrue(texts(fans).toString(), texts(fans).contains("Tom"));
        // Finishing the fans screen leaves me below it, so the live data entry can be tapped from
        // there.
        fans.finish();
        Activity data = tap(me, R.id.live_data_entry);
        data.recreate();
        AppHost.settle(data, 800);
        List<String> modes = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) ActivityManager.getInstance().getTop()).getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveDataFragment) {
                // Collects the type selector text of every LiveDataFragment, since the activity
                // may hold more than one; at least one must read by month after recreation.
                modes.add(((TextView) f.getView().findViewById(R.id.tv_select_type)).getText().toString());
            }
        }
        assertTrue(modes.toString(), modes.contains(data.getString(R.string.by_month)));
    }

    @Test
    public void myLevelShowsLevelAndNextLevelExperience() {
        String token = newAccount("Ada");
        // 1000 diamonds spent (a VIP): 1000 experience, past level 4's 900, short of level 5's 1600
        AppHost.backend().giveDiamonds(token, 1000);
        AppHost.backend().call(token, "/shop/vip/buy", "{\"code\":101}");
        Activity level = tap(openMeTab(token), R.id.my_level_entry);
        assertEquals(MyLevelActivity.class, level.getClass());
        List<String> shown = texts(level);
        assertTrue(shown.toString(), shown.contains("1000"));
        assertTrue(shown.toString(), text(level, R.id.my_level_exp_tv).contains("1600"));
        assertTrue(shown.toString(), text(level, R.id.my_level_tv).contains("4"));
    }

    @Test
    public void liveDataShowsTodaysLiveDays() {
        String token = newAccount("Host");
        // the host went live and ended it today, from another device
        com.google.gson.JsonObject prep = com.google.gson.JsonParser.parseString(AppHost.backend().call(token, "/live/prepare", null)).getAsJsonObject();
        com.google.gson.JsonObject entry = com.google.gson.JsonParser.parseString(AppHost.backend().call(token, "/live/on",
                "{\"streamName\":\"" + prep.get("streamName").getAsString() + "\",\"title\":\"Hi\"}")).getAsJsonObject();
        AppHost.backend().call(token, "/live/off", "{\"lid\":" + entry.getAsJsonObject("fullLive").getAsJsonObject("live").get("lid").getAsString() + "}");
        Activity data = tap(openMeTab(token), R.id.live_data_entry);
        assertEquals(LiveDataActivity.class, data.getClass());
        AppHost.settle(data, 800);
        // The one live, finished today, is expected to count as one valid day.
        assertEquals("1", text(data, R.id.valid_date_tv));
    }
}
