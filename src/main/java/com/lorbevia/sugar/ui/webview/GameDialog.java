/*
 * Shows a web game full screen inside a dialog fragment and lets the page close the dialog or open
 * the wallet. newInstance stores the URL in the arguments, onCreate reads it back, and
 * onCreateDialog builds the layout, the WebView and its bridge and then loads that URL. The page
 * reports that it has loaded through the WebViewClient, which clears the loading flag. Once that
 * flag is clear, each onResume calls the page's rechargeCB function. onDestroyView then releases
 * the WebView and the view binding, in that order.
 */
package com.lorbevia.sugar.ui.webview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.ui.me.wallet.activity.WalletActivity;
import com.lorbevia.sugar.ui.widget.FixedWebView;

/**
 * 游戏dialog
 */
public class GameDialog extends AppCompatDialogFragment {
    private Unbinder unbinder;

    @BindView(R.id.fl_root)
    FrameLayout mRootFl;

    private WebView webView;
    private String url;
    /**
     * Starts true and only ever goes false, on the first finished page load, so rechargeCB is
     * never called on a page that has not loaded yet.
     */
    private boolean loading = true;

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loading = false;
            }
        };
    }

    /**
     * The URL travels in the arguments bundle rather than a constructor, so it survives when the
     * fragment is recreated; onCreate reads it under the same "url" key.
     */
    public static GameDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        GameDialog fragment = new GameDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // If the arguments are missing, url stays null and that null is what loadUrl receives
            // later.
            url = args.getString("url");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_game, null);
        // Binding must happen before mRootFl is used below, because the binding is what sets
        // mRootFl from the inflated layout.
        unbinder = ButterKnife.bind(this, view);

        Context context = getContext();
        Dialog dialog = new Dialog(context, R.style.FullScreenDialogStyle_All);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The WebView is built on the application instance rather than on the dialog's context,
        // and is placed at index 0 of the root FrameLayout so other children draw above it.
        webView = new FixedWebView(SugarApplication.getInstance());
        WebViewHelper.addWebView(mRootFl, webView, 0);
        WebViewHelper.configureSettings(webView);
        webView.setBackgroundColor(Color.TRANSPARENT);

        // Page scripts reach this bridge as window.JsBridge and can only call its
        // @JavascriptInterface methods, quit and recharge.
        webView.addJavascriptInterface(new JsonBridge(this), "JsBridge");
        webView.setWebViewClient(createWebViewClient());
        webView.setDownloadListener(new WebViewDownloadListener(context));

        webView.loadUrl(url);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // The WebView is released before unbinding, while mRootFl is still bound.
        WebViewHelper.destroyWebView(webView);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Returning from WalletActivity, which recharge() opens, brings this fragment back through
        // onResume, and that is when the page is told a recharge may have happened.
        super.onResume();
        // 页面加载完成后，回到前台时调用页面的充值回调
        if (!loading && webView != null) {
            webView.evaluateJavascript("javascript:window.rechargeCB()", value -> Logger.logInfo("GameDialog", String.format("onReceiveValue:%s", value)));
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("GameDialog", e.getLocalizedMessage());
        }
    }

    /**
     * Holds the fragment itself rather than its activity, so its calls follow whichever activity
     * the fragment is attached to when the page calls in.
     */
    private static class JsonBridge {
        private AppCompatDialogFragment dialog;

        JsonBridge(AppCompatDialogFragment dialog) {
            this.dialog = dialog;
        }

        @JavascriptInterface
        public void quit() {
            // dismissAllowingStateLoss lets the page close the dialog even after the host has
            // saved its state.
            dialog.dismissAllowingStateLoss();
        }

        @JavascriptInterface
        public void recharge() {
            dialog.startActivity(WalletActivity.createIntent(dialog.getContext(), false));
        }
    }
}
