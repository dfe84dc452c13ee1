package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.BillingPurchase;
import com.lorbevia.sugar.data.repository.BillingPurchaseRepo;
import com.lorbevia.sugar.ui.SplashActivity;
import com.lorbevia.sugar.ui.me.wallet.activity.WalletActivity;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The wallet's Play path with a purchase this test sets in the store stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class WalletPlayPurchaseTest {

    @After
    public void resetStore() {
        BillingClient.resetForTest();
    }

    @Test
    public void paidStoreProductIsAcknowledgedAndCredited() throws JSONException {
        listProduct();
        BillingClient.setTestPurchase("diamond_100", "play-token-1");
        String token = AppHost.backend().createAccount("Pia", "5550901", "pw");
        int mark = AppHost.backend().calls().size();
        Activity wallet = buyFirstProduct(token);
        // the purchase is acknowledged and consumed on the app's own threads
        for (int i = 0; i < 20 && !amount(wallet).equals("100"); i++) {
            AppHost.settle(wallet, 250);
        }

        assertTrue(AppHost.backend().calls().subList(mark, AppHost.backend().calls().size()).contains("/user/charge/gplay/ack"));
        assertTrue(AppHost.backend().call(token, "/user/account", "{}").contains("\"jewel\":100"));
        assertEquals("100", amount(wallet));
    }

    @Test
    public void unpaidStoreFlowBuysNothing() throws JSONException {
        listProduct();
        String token = AppHost.backend().createAccount("Quin", "5550902", "pw");
        int mark = AppHost.backend().calls().size();
        Activity wallet = buyFirstProduct(token);
        AppHost.settle(wallet, 1000);
        assertFalse(AppHost.backend().calls().subList(mark, AppHost.backend().calls().size()).contains("/user/charge/gplay/ack"));
        assertEquals("0", amount(wallet));
    }

    private static void listProduct() throws JSONException {
        BillingClient.setTestSkuDetails(Collections.singletonList(new SkuDetails(
                "{\"productId\":\"diamond_100\",\"type\":\"inapp\",\"price\":\"$0.99\",\"price_amount_micros\":990000,"
                        + "\"price_currency_code\":\"USD\",\"description\":\"100 diamonds\"}")));
    }

    /** Opens the wallet from the me tab and taps the first store product. */
    private static Activity buyFirstProduct(String token) {
        AppHost.savedSession(token);
        Activity main = AppHost.launch(SplashActivity.class, 1000);
        main.findViewById(R.id.me_lav).performClick();
        AppHost.settle(main, 500);
        main.findViewById(R.id.wallet_entry).performClick();
        Activity wallet = AppHost.settle(main, 1000);
        assertEquals(WalletActivity.class, wallet.getClass());

        RecyclerView products = wallet.findViewById(R.id.bill_rv);
        products.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        products.layout(0, 0, 1080, 1920);
        assertEquals(1, products.getAdapter().getItemCount());
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the person takes a moment in the store's sheet: the app's own record of the order is
        // saved before the store's answer is delivered on the main thread
        BillingPurchaseRepo orders = new BillingPurchaseRepo();
        for (int i = 0; i < 60 && orders.loadAll(AppHost.backend().uidOf(token), BillingPurchase.Status.CREATEED).isEmpty(); i++) {
            AppHost.sleep(50);
        }
        return wallet;
    }

    private static String amount(Activity wallet) {
        return ((TextView) wallet.findViewById(R.id.amount_tv)).getText().toString();
    }
}
