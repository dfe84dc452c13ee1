package com.lorbevia.sugar.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorbevia.sugar.AppHost;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.MainActivity;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.SplashActivity;
import com.lorbevia.sugar.ui.js.JsBridge;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** N1, N2, N5: H5 pages in the app, their JS bridges and the internal router, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class WebViewJobsTest {

    /**
     * Set by startLoggedIn on each run. The expected URLs and bridge values are built from these.
     */
    private String token;
    private long uid;

    private MainActivity startLoggedIn(String name, String phone) {
        token = AppHost.backend().createAccount(name, phone, "secret");
        uid = AppHost.backend().uidOf(token);
        // Stored before the launch, so the app starts with this token and not at a sign-in screen.
        // The cast below fails the test if the splash leads anywhere else.
        AppHost.savedSession(token);
        return (MainActivity) AppHost.launch(SplashActivity.class, 1000);
    }

    /** Opens an H5 page through the router, as a banner or check-in link does. */
    private WebViewActivity openH5(MainActivity main, String page, String title) {
        // Uri.encode keeps the page URL's own '/', '?' and '&' inside the single url parameter.
        // The title is not encoded, so the titles used here are single plain words.
        PageRouter.openPage(main, "sugarlive://webview?url=" + Uri.encode(AppHost.backend().baseUrl() + page) + "&title=" + title);
        Activity top = AppHost.settle(main, 500);
        // Checked before the cast, so a wrong screen fails with both class names instead of a
        // ClassCastException.
        assertEquals(WebViewActivity.class, top.getClass());
        return (WebViewActivity) top;
    }

    private static WebView webView(Activity activity) {
        // Assumes the WebView is the first child of container_fl. A layout that puts another view
        // there breaks this cast.
        return (WebView) ((FrameLayout) activity.findViewById(R.id.container_fl)).getChildAt(0);
    }

    // N5 + N1: a webview link opens the full-screen page with the user's query and the link's title.
    @Test
    public void webviewLinkOpensThePageWithUserParams() {
        MainActivity main = startLoggedIn("Jo", "5557001");
        WebViewActivity web = openH5(main, "/agreement.html", "Terms");
        assertEquals("Terms", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        String loaded = shadowOf(webView(web)).getLastLoadedUrl();
        // The query carries uid twice (as uid and as index), then the token's first 8 characters,
        // then the language. Only the prefix is compared because the language value depends on the
        // device. substring(0, 8) throws if the token is shorter than 8 characters.
        assertTrue(loaded, loaded.startsWith(AppHost.backend().baseUrl() + "/agreement.html?uid=" + uid
                + "&index=" + uid + "&token=" + token.substring(0, 8) + "&language="));
    }

    // N1: the page's JsAndroid bridge tells it who is signed in; "chargeClose()" closes the page with a result.
    @Test
    public void jsBridgeGivesTheSessionAndClosesOnChargeClose() {
        MainActivity main = startLoggedIn("Kim", "5557002");
        WebViewActivity web = openH5(main, "/pay.html", "Pay");
        ShadowWebView shadow = shadowOf(webView(web));
        // Looked up by the name the page calls, "JsAndroid". If the bridge is not registered this
        // gives null, and the test fails at getUid.
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("JsAndroid");
        assertEquals(String.valueOf(uid), bridge.getUid());
        assertEquals(token, bridge.getToken());
        // The bridge message is JSON whose "type" names the action, here the literal
        // "chargeClose()".
        bridge.postMessage("{\"type\":\"chargeClose()\",\"content\":\"paid\"}");
        AppHost.settle(web, 300);
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    // N1 links + N2: a sugarlive:// link inside the page opens a half-height H5 dialog; another
    // scheme goes to the system.
    @Test
    public void inPageLinksRouteToDialogOrSystem() {
        MainActivity main = startLoggedIn("Lou", "5550303");
        WebViewActivity web = openH5(main, "/event.html", "Event");
        WebView view = webView(web);
        ShadowWebView shadow = shadowOf(view);
        // Calling the WebViewClient directly stands in for the page following a link, without
        // loading anything.
        shadow.getWebViewClient().shouldOverrideUrlLoading(view,
                "sugarlive://halfview?url=" + Uri.encode(AppHost.backend().baseUrl() + "/game.html"));
        AppHost.settle(web, 300);
        WebViewDialog dialog = (WebViewDialog) web.getSupportFragmentManager().findFragmentByTag("webViewDialog");
        assertNotNull(dialog);
        // The dialog's page gets the same uid query as a full-screen page.
        assertTrue(dialog.getArguments().getString("url").startsWith(AppHost.backend().baseUrl() + "/game.html?uid=" + uid));

        // Not settled here: Robolectric records the started intent as soon as startActivity is
        // called.
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=com.lorbevia.sugar");
        Intent system = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, system.getAction());
        assertEquals("market", system.getData().getScheme());
    }

    // N5: a profile link opens that user's profile screen.
    @Test
    public void profileLinkOpensTheUsersProfile() {
        MainActivity main = startLoggedIn("Max", "5550304");
        // A second account, so the link points at a user other than the signed-in one.
        String other = AppHost.backend().createAccount("Nia", "5550305", "secret");
        PageRouter.openPage(main, "sugarlive://profile?tid=" + AppHost.backend().uidOf(other));
        Activity top = AppHost.settle(main, 500);
        assertEquals(UserInfoActivity.class, top.getClass());
    }
}
