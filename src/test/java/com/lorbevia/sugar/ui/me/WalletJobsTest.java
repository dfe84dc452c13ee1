/*
 * Robolectric tests of the wallet, VIP and store screens reached from the me tab, built on
 * MeJobsTest's static helpers for sign-in, taps and text lookup. Each test seeds an account's
 * diamonds on the backend, drives the screens and their dialogs, then checks the account through
 * backend calls. Dialogs are found by fragment tag, either with dialog for the activity's own
 * manager or with findDialog, which also looks into fragments' child managers. Renaming a tag in
 * the app breaks the lookup that uses it.
 */
package com.lorbevia.sugar.ui.me;

import static com.lorbevia.sugar.ui.me.MeJobsTest.dialog;
import static com.lorbevia.sugar.ui.me.MeJobsTest.newAccount;
import static com.lorbevia.sugar.ui.me.MeJobsTest.openMeTab;
import static com.lorbevia.sugar.ui.me.MeJobsTest.tap;
import static com.lorbevia.sugar.ui.me.MeJobsTest.tapRow;
import static com.lorbevia.sugar.ui.me.MeJobsTest.text;
import static com.lorbevia.sugar.ui.me.MeJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.manager.ActivityManager;
import com.lorbevia.sugar.ui.me.store.StoreActivity;
import com.lorbevia.sugar.ui.me.store.StoreAlertActivity;
import com.lorbevia.sugar.ui.me.vip.VipActivity;
import com.lorbevia.sugar.ui.me.wallet.activity.ChargeRecordActivity;
import com.lorbevia.sugar.ui.me.wallet.activity.WalletActivity;
import com.lorbevia.sugar.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class WalletJobsTest {

    static Activity openWallet(String token) {
        // Asserting the class here makes a wrong entry fail at once, before any id is looked up on
        // the wrong screen.
        Activity wallet = tap(openMeTab(token), R.id.wallet_entry);
        assertEquals(WalletActivity.class, wallet.getClass());
        return wallet;
    }

    @Test
    public void walletShowsBalanceAndNothingBoughtFromTheStore() {
        String token = newAccount("Wes");
        AppHost.backend().giveDiamonds(token, 40);
        Activity wallet = openWallet(token);
        // The 40 diamonds given show as they are, with no purchase taken off.
        assertEquals("40", text(wallet, R.id.amount_tv));
        // the Play store lists no products here, so there is nothing to buy or bought
        assertEquals(0, ((RecyclerView) wallet.findViewById(R.id.bill_rv)).getAdapter().getItemCount());
    }

    @Test
    public void countryMethodsCreateAnOrderThatTheRecordsShowAsWaiting() {
        String token = newAccount("Uma");
        Activity wallet = openWallet(token);
        wallet.findViewById(R.id.country_tv).performClick();
        AppHost.settle(wallet, 500);
        // The country list is a DialogFragment tagged in the wallet's own manager; its list sits
        // in the dialog's window, so it is reached through getDialog().
        DialogFragment countries = dialog(wallet, "chargeSupportedCountryDialog");
        // Row 1 with child id 0 taps the row itself, and the next assertion expects that row to be
        // Indonesia.
        tapRow(countries.getDialog().findViewById(R.id.nation_rv), 1, 0);
        AppHost.settle(wallet, 1000);
        assertEquals("Indonesia", text(wallet, R.id.country_tv));

        ExpandableListView methods = wallet.findViewById(R.id.charge_method_lv);
        // The child view is built straight from the adapter with no convertView, so the group is
        // expanded first. Its sub_lv list is then laid out by tapRow rather than by the
        // ExpandableListView.
        methods.expandGroup(0);
        View child = methods.getExpandableListAdapter().getChildView(0, 0, true, null, methods);
        tapRow(child.findViewById(R.id.sub_lv), 0, 0);
        Activity pay = AppHost.settle(wallet, 1000);
        // The first method of the first group opens a payment web page, which creates the order
        // checked below.
        assertEquals(WebViewActivity.class, pay.getClass());

        wallet.findViewById(R.id.bill_tv).performClick();
        Activity records = AppHost.settle(wallet, 1000);
        assertEquals(ChargeRecordActivity.class, records.getClass());
        // The new order is listed as waiting because nothing completed the payment page.
        assertTrue(texts(records).toString(), texts(records).contains(records.getString(R.string.waiting)));
    }

    @Test
    public void chargeProblemReportIsSent() {
        Activity wallet = openWallet(newAccount("Rob"));
        // The dialog is shown directly under its tag instead of being opened through the wallet's
        // UI.
        com.lorbevia.sugar.ui.me.wallet.dialog.ChargeFeedbackDialog report = new com.lorbevia.sugar.ui.me.wallet.dialog.ChargeFeedbackDialog();
        report.show(((androidx.fragment.app.FragmentActivity) wallet).getSupportFragmentManager(), "chargeFeedbackDialog");
        AppHost.settle(wallet, 300);
        // calls() returns a copy of the paths the HTTP server has received, so the count marks
        // where this submit's requests begin. Requests made through backend().call are not
        // recorded there, so only the app's own request can match.
        int mark = AppHost.backend().calls().size();
        report.getDialog().findViewById(R.id.pay_later_rb).performClick();
        report.getDialog().findViewById(R.id.submit_tv).performClick();
        AppHost.settle(wallet, 1000);
        assertTrue(AppHost.backend().calls().subList(mark, AppHost.backend().calls().size()).contains("/chargefeedback"));
        // Passes whether the dialog is still being removed or already gone after the submit.
        assertTrue(report.isRemoving() || !report.isAdded());
    }

    @Test
    public void buyingVipSpendsDiamonds() {
        String token = newAccount("Vic");
        // With 1500 given and 500 expected afterwards, this VIP is expected to cost 1000 diamonds.
        AppHost.backend().giveDiamonds(token, 1500);
        Activity vip = tap(openMeTab(token), R.id.vip_entry);
        assertEquals(VipActivity.class, vip.getClass());
        vip.findViewById(R.id.tv_buy).performClick();
        AppHost.settle(vip, 300);
        DialogFragment buy = findDialog(vip, "openVipDialog");
        buy.getDialog().findViewById(R.id.tv_action_layout_vip_buy_dialog).performClick();
        AppHost.settle(vip, 300);
        // The confirm dialog may belong to a fragment rather than the activity, so findDialog is
        // used and not dialog.
        findDialog(vip, "confirmDialog").getDialog().findViewById(R.id.tvOK).performClick();
        AppHost.settle(vip, 1000);
        assertTrue(AppHost.backend().call(token, "/user/account", "{}").contains("\"jewel\":500"));
        assertNotNull(dialog(vip, "BuyVipSuccessfulDialog"));
        // The expiry line is expected to show once a VIP is running.
        assertTrue(vip.findViewById(R.id.tv_expires).isShown());
    }

    @Test
    public void vipBuySheetStaysOpenWhenThePageIsRecreated() {
        Activity vip = tap(openMeTab(newAccount("Rio")), R.id.vip_entry);
        vip.findViewById(R.id.tv_buy).performClick();
        AppHost.settle(vip, 300);
        vip.recreate();
        AppHost.settle(vip, 300);
        Activity again = ActivityManager.getInstance().getTop();
        // recreate leaves a new instance on top; the buy sheet must be restored into it under the
        // same tag.
        assertNotSame(vip, again);
        assertNotNull(findDialog(again, "openVipDialog"));
    }

    @Test
    public void vipWithoutEnoughDiamondsOffersTheWallet() {
        String token = newAccount("Val");
        Activity vip = tap(openMeTab(token), R.id.vip_entry);
        vip.findViewById(R.id.tv_buy).performClick();
        AppHost.settle(vip, 300);
        findDialog(vip, "openVipDialog").getDialog().findViewById(R.id.tv_action_layout_vip_buy_dialog).performClick();
        AppHost.settle(vip, 300);
        findDialog(vip, "confirmDialog").getDialog().findViewById(R.id.tvOK).performClick();
        AppHost.settle(vip, 1000);
        assertNotNull(dialog(vip, "diamondInsufficientDialog"));
        // With no diamonds the purchase is refused, and expireTime 0 shows that no VIP was
        // granted.
        assertTrue(AppHost.backend().call(token, "/shop/vip/mine", "{}").contains("\"expireTime\":0"));
    }

    @Test
    public void storeBuysACarThenUsesIt() {
        String token = newAccount("Cara");
        AppHost.backend().giveDiamonds(token, 600);
        Activity store = tap(openMeTab(token), R.id.store_entry);
        assertEquals(StoreActivity.class, store.getClass());
        tapRow(store.findViewById(R.id.mCarRv), 0, R.id.car_right_button);
        AppHost.settle(store, 300);
        DialogFragment detail = findDialog(store, "carDetailDialog");
        detail.getDialog().findViewById(R.id.car_store_action).performClick();
        AppHost.settle(store, 300);
        ((DialogFragment) detail.getChildFragmentManager().findFragmentByTag("confirmDialog")).getDialog().findViewById(R.id.tvOK).performClick();
        AppHost.settle(store, 1000);
        // 600 diamonds less 500 for the car leaves the 100 expected here.
        assertTrue(AppHost.backend().call(token, "/user/account", "{}").contains("\"jewel\":100"));

        // The garage is opened from a fresh me tab, which also reloads the cars the account owns.
        Activity garage = tap(openMeTab(token), R.id.store_card_entry);
        tapRow(garage.findViewById(R.id.mCarRv), 0, R.id.right_button_use);
        AppHost.settle(garage, 1000);
        // Using the car marks it as selected in the account's car list.
        assertTrue(AppHost.backend().call(token, "/shop/car/mine", "{}").contains("\"selected\":true"));
    }

    @Test
    public void vipDetailsOpenTheStoreAlertPage() {
        String token = newAccount("Ali");
        Activity vip = tap(openMeTab(token), R.id.vip_entry);
        Activity alert = tap(vip, R.id.tv_vip_details);
        assertEquals(StoreAlertActivity.class, alert.getClass());
    }

    /** A dialog shown by the activity or by one of its fragments. */
    static DialogFragment findDialog(Activity a, String tag) {
        // Tries the activity's own manager first, then the child manager of each added fragment,
        // only one level deep; fragments that are not added are skipped. When nothing matches, it
        // throws an AssertionError that names the tag, so the test fails with that message and not
        // a NullPointerException.
        DialogFragment d = dialog(a, tag);
        if (d != null) {
            return d;
        }
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            androidx.fragment.app.Fragment found = f.isAdded() ? f.getChildFragmentManager().findFragmentByTag(tag) : null;
            if (found != null) {
                return (DialogFragment) found;
            }
        }
        throw new AssertionError("no dialog " + tag);
    }
}
