/*
 * Static helpers that a screen calls in order: createWebView or addWebView while building the
 * screen, configureSettings before loading pages, and destroyWebView when the screen goes away.
 */
package com.lorbevia.sugar.ui.webview;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lorbevia.sugar.ui.widget.FixedWebView;

/**
 * Creates, sets up and tears down the WebViews of the H5 screens (WebViewActivity and the web
 * dialogs). The WebView is added in code rather than in the layout so that it can be removed from
 * its parent and destroyed with the screen.
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    /**
     * A FixedWebView on the container's context, added to the container at the given child index.
     */
    public static WebView createWebView(FrameLayout parent, int index) {
        WebView webView = new FixedWebView(parent.getContext());
        // The index follows ViewGroup.addView: -1 appends, and a value above the child count
        // throws.
        addWebView(parent, webView, index);
        return webView;
    }

    /**
     * Adds the WebView at the given child index, filling the container.
     */
    public static void addWebView(FrameLayout parent, WebView webView, int index) {
        parent.addView(webView, index, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The H5 pages need JavaScript (the JsBridge/JsAndroid interfaces) and DOM storage, and are laid
     * out for the device width.
     */
    public static void configureSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Honors the page's viewport tag and zooms out so the page fits the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Fixes text at 100 percent so page text does not follow the system font scale.
        settings.setTextZoom(100);
        // Lets a secure page load some insecure content, as common browsers do, instead of
        // blocking all of it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Detaches the WebView from its parent, then stops and destroys it. A null WebView (the screen
     * never created one) is skipped.
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        // WebView.destroy expects a view already removed from the hierarchy, so detaching comes
        // first.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        // Clearing the clients keeps late callbacks from reaching the closing screen.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.removeAllViews();
        webView.destroy();
    }
}
